package unnamed;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ShellInstallerTest {

    @Test
    public void precompileFailsBecauseEveryCommandElementIsHidden() {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "oat/clone.odex");
        assertThrows(IOException.class, () -> ShellInstaller.runCommand("/data/app/clone.apk", out.getPath()));
        // The output directory is created before the command fails.
        assertTrue(out.getParentFile().isDirectory());
    }
}

package com.solrolor.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {
    @Test
    public void savesTheBytesAtTheOnePathTheHiddenPatternLeaves() throws Exception {
        // The date format and separator are hidden strings (""), so every photo gets the same path
        String path = ImageSaver.buildFilePath("photo");
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "photo", path);

        ImageSaver.saveBytes(new byte[] {1, 2, 3}, "photo", path);
        // A second save to the same path replaces the file rather than appending, so only {4, 5}
        // remains.
        ImageSaver.saveBytes(new byte[] {4, 5}, "photo", path);
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(new File(path).toPath()));
        // "mounted" is a hidden string too, so the directory is not created
        assertFalse(new File(Environment.getExternalStorageDirectory(), "photo").exists());
    }

    @Test
    public void aFileThatCannotBeOpenedReachesTheCallerAsAnIOException() {
        // The "missing" directory is never created, so the open fails and saveBytes does not
        // swallow the error.
        String path = new File(Environment.getExternalStorageDirectory(), "missing/photo.jpg").getPath();
        assertThrows(IOException.class, () -> ImageSaver.saveBytes(new byte[] {1, 2, 3}, "photo", path));
    }
}

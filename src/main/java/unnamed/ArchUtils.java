package unnamed;

import android.os.Process;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Whether the host and an APK are 64-bit.
 */
public class ArchUtils {
    /**
     * The trailing slash stops a prefix match on a directory such as "lib/x86_64v2/".
     */
    private static final String[] LIB_64_DIRS = {"lib/arm64-v8a/", "lib/x86_64/"};

    public static boolean hostIs64() {
        return Process.is64Bit();
    }

    /** Whether the APK has 64-bit lib/ entries; false if the file is missing or unreadable. */
    public static boolean apkIs64(String apkPath) {
        // try-with-resources closes the zip on every return, including the early true.
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                for (String dir : LIB_64_DIRS) {
                    if (name.startsWith(dir)) {
                        // One matching entry is enough. An APK with no native libraries counts as
                        // not 64-bit.
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }
}

package unnamed;

import android.content.pm.PackageParser;

import java.io.File;

/**
 * Parses APK files.
 */
public class ApkParser {
    public static PackageParser.Package parse(File file) throws Throwable {
        // Flags 0 means no extra parse options; any parse failure propagates to the caller.
        return new PackageParser().parsePackage(file, 0);
    }
}

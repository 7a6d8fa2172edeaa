package com.welnovia.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unzip: writes the file in the archive (the APK) to the target path. */
public class ZipUtils {
    /**
     * Only the first non-directory entry is extracted, and every other entry is ignored. That
     * entry is held wholly in memory.
     */
    public static void unzip(String zipPath, String targetPath) throws Exception {
        byte[] content = null;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    content = out.toByteArray();
                    break;
                }
            }
        } finally {
            in.close();
        }
        // An archive with no file entries throws before the target is opened, so an existing
        // target is left untouched.
        if (content == null) {
            throw new IOException("empty zip: " + zipPath);
        }
        // Read it all before writing, so a target at the archive's own path is not read and written at once
        FileOutputStream out = new FileOutputStream(targetPath);
        try {
            out.write(content);
        } finally {
            out.close();
        }
    }
}

package com.welnovia.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** 解压: 把压缩包里的文件 (安装包) 写到目标路径. */
public class ZipUtils {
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
        if (content == null) {
            throw new IOException("empty zip: " + zipPath);
        }
        // 先读完再写, 目标与压缩包同路径时也不会边读边写
        FileOutputStream out = new FileOutputStream(targetPath);
        try {
            out.write(content);
        } finally {
            out.close();
        }
    }
}

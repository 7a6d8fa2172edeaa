package com.welnovia.lib.utils;

import java.io.IOException;

/** 文件工具: 复制交给 com.welnovo.lib.FileUtils. */
public class FileUtils {
    public static void copyFile(String sourcePath, String targetPath) throws IOException {
        com.welnovo.lib.FileUtils.copyFile(sourcePath, targetPath);
    }
}

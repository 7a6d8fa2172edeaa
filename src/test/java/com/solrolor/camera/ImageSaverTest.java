package com.solrolor.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {
    @Test
    public void savesTheBytesAtTheOnePathTheHiddenPatternLeaves() throws Exception {
        // 日期格式和分隔符是隐藏串 (""), 所以每张照片的路径都一样
        String path = ImageSaver.buildFilePath("photo");
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "photo", path);

        ImageSaver.saveBytes(new byte[] {1, 2, 3}, "photo", path);
        ImageSaver.saveBytes(new byte[] {4, 5}, "photo", path);
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(new File(path).toPath()));
        // "mounted" 也是隐藏串, 目录不会建
        assertFalse(new File(Environment.getExternalStorageDirectory(), "photo").exists());
    }
}

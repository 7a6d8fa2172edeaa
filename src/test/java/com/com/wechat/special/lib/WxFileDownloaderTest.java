package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;

import com.hello.wxspmy.R;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.MessageRecorder;
import com.solrolor.lib.StoragePaths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WxFileDownloaderTest {
    private static final String PACKAGE = "com.example.target";
    private static final byte[] APK = "apk bytes served by the backend stand-in".getBytes();
    @Rule
    public final BackendServer server = new BackendServer();
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fills DeviceInfo.packageName, the key the backend file is stored under.
        DeviceInfo.initWithPhone(activity);
        // As the real backend does: a zip whose one entry is the APK
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("target.apk"));
            out.write(APK);
        }
        // The file is stored under type 1, matching the ftype the downloader requests.
        server.storeFile(DeviceInfo.packageName, 1, zip.toByteArray());
    }

    /** 边跑主线程 Looper 边等结果消息. */
    private Message result(MessageRecorder handler) throws Exception {
        // Polls up to 100 × 100 ms, about 10 s, and returns null on timeout. Idling lets
        // main-thread posts reach the handler.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Message message = handler.poll();
            if (message != null) {
                return message;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void launcherButtonAsksTheServerAndTheDownloadStopsAtItsHiddenFileMode() throws Exception {
        MessageRecorder handler = new MessageRecorder();
        new WxApkLauncher(activity, handler, PACKAGE, 1).show(-13);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The download starts only on the button click, not on show.
        dialog.findViewById(R.id.btnDownloadArm).performClick();

        // what = 2 is the failure result. The request still reaches the server once, with ftype 1.
        assertEquals(2, result(handler).what);
        assertEquals(1, server.requestCount("GetWxOtherfile"));
        assertTrue(server.lastRequest("GetWxOtherfile").contains("\"ftype\":1"));
    }

    @Test
    public void aFileAlreadyInPlaceWithTheServersMd5IsHandedOverWithoutDownload() throws Exception {
        String path = StoragePaths.getFilePath(activity, PACKAGE, 1);
        FileOutputStream out = new FileOutputStream(path);
        out.write(APK);
        out.close();
        MessageRecorder handler = new MessageRecorder();

        new WxFileDownloader(activity, handler, PACKAGE, 1).start();

        Message message = result(handler);
        // what = 1 is success, and obj carries the local path.
        assertEquals(1, message.what);
        assertEquals(path, message.obj);

        // md5 不符的文件被删掉, 改走下载 (下载停在隐藏的文件模式)
        out = new FileOutputStream(path);
        out.write("stale".getBytes());
        out.close();
        new WxFileDownloader(activity, handler, PACKAGE, 1).start();
        // The stale file is removed before the download attempt, so it is gone even though the
        // download fails.
        assertEquals(2, result(handler).what);
        assertTrue(!new File(path).exists());
    }

    @Test
    public void withNoAnswerFromTheServerTheCallerHearsAnError() throws Exception {
        // With the server down the request fails, and the caller still receives what = 2.
        server.stop();
        MessageRecorder handler = new MessageRecorder();
        new WxFileDownloader(activity, handler, PACKAGE, 1).start();
        assertEquals(2, result(handler).what);
    }
}

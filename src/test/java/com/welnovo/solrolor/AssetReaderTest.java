package com.welnovo.solrolor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AssetReaderTest {
    @Test
    public void missingAssetGivesEmptyText() {
        Context context = RuntimeEnvironment.getApplication();
        // A missing asset gives empty text, not an exception. readImei reads that same asset, so
        // it is empty too.
        assertEquals("", AssetReader.readAsset(context, "543277644"));
        assertEquals("", AssetReader.readImei(context));
    }

    @Test
    public void imeiEntryIsFoundOnItsOwnLine() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "assets.zip");
        // An APK is a zip, so an "assets/" entry in a zip added as an asset path is served as an
        // asset.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/543277644"));
            // CRLF line ends and neighbouring keys check that only the imei value comes back,
            // without its line break.
            out.write("channel:7\r\nimei:860001\r\nmodel:x\r\n".getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        final Resources resources = new Resources(assets, app.getResources().getDisplayMetrics(), app.getResources().getConfiguration());
        // AssetReader reaches assets through getResources, so this wrapper swaps in resources
        // backed by the test zip.
        Context context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
        assertEquals("860001", AssetReader.readImei(context));
    }
}

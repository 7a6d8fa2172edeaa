package com.welnovo.solrolor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetReaderTest {
    @Test
    public void missingAssetGivesEmptyText() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", AssetReader.readAsset(context, "543277644"));
        assertEquals("", AssetReader.readImei(context));
    }
}

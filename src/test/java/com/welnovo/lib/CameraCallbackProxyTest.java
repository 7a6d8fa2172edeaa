package com.welnovo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraCallbackProxyTest {
    @Test
    public void reencodesTheJpegAtTheCameraQualityBeforeTheRealCallback() {
        // Seeded random noise compresses poorly at quality 100, so a shorter result shows the data
        // was re-encoded. The seed makes every run identical.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        byte[] original = jpeg.toByteArray();

        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // Quality 10 is far below the 100 used above, so re-encoding at the camera's quality must
        // shrink the bytes.
        parameters.setJpegQuality(10);
        camera.setParameters(parameters);

        final Object[] received = new Object[2];
        Camera.PictureCallback real = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                received[0] = data;
                received[1] = cam;
            }
        };
        // CameraCallbackProxy is the InvocationHandler, so every onPictureTaken call on the proxy
        // passes through it before reaching the real callback.
        Camera.PictureCallback proxy = (Camera.PictureCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Camera.PictureCallback.class}, new CameraCallbackProxy(real));
        proxy.onPictureTaken(original, camera);
        camera.release();

        byte[] data = (byte[]) received[0];
        // The camera argument reaches the real callback unchanged.
        assertSame(camera, received[1]);
        assertTrue(data.length < original.length);
        // Being shorter is not enough: the bytes must still decode to the same 64-pixel-wide
        // image.
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertNotNull(decoded);
        assertEquals(64, decoded.getWidth());
    }
}

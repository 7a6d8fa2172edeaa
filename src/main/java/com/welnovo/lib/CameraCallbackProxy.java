package com.welnovo.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CameraCallbackProxy implements InvocationHandler {
    private Object target;

    public CameraCallbackProxy(Object target) {
        this.target = target;
    }

    // re-encodes the image data with the camera's JPEG quality before the wrapped callback gets it
    private void onBeforeInvoke(Object[] args) {
        if (args != null && args.length > 0) {
            try {
                byte[] data = (byte[]) args[0];
                Camera camera = (Camera) args[1];
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, camera.getParameters().getJpegQuality(), outputStream);
                    args[0] = outputStream.toByteArray();
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                bitmap.recycle();
            } catch (Exception e) {
            }
        }
    }

    private void onAfterInvoke(Object[] objects) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        onBeforeInvoke(args);
        Object result = method.invoke(this.target, args);
        onAfterInvoke(args);
        return result;
    }
}

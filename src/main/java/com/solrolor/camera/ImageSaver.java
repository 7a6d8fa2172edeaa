/*
 * Writes raw image bytes to a file and builds timestamped file paths under external storage.
 * saveBytes creates one directory named by path under the external storage root when the storage
 * state equals a value from ReportThread.decode. It then writes the bytes to fileName as a path of
 * its own. buildFilePath joins the storage root, path and the formatted current date with decoded
 * separators.
 */
package com.solrolor.camera;

import android.os.Environment;

import com.solrolor.lib.ReportThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ReceiverBinderRegistry;

public class ImageSaver
{
  public static void saveBytes(byte[] bytes, String path, String fileName) throws IOException
  {
    if (Environment.getExternalStorageState().equals(ReportThread.decode(""))) {
      File file = new File(Environment.getExternalStorageDirectory(), String.valueOf(path));
      if (!file.exists()) {
        // mkdir creates only the last path level and its result is not checked; an existing
        // directory is left as it is.
        file.mkdir();
      }
    }

    // fileName is used as given and is not joined to the directory above, so it must already hold
    // the full path.
    File pic = new File(fileName);
    // try-with-resources closes the stream even when write throws, and the IOException passes to
    // the caller.
    try (FileOutputStream fos = new FileOutputStream(pic))
    {
      fos.write(bytes);
    }
  }

  public static String buildFilePath(String path) {
    Date date = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat(ReceiverBinderRegistry.decode(""));
    // The date is formatted at call time with the pattern from ReceiverBinderRegistry.decode, then
    // wrapped in two more decoded pieces.
    String dateStr = ReportThread.decode("") + formatter.format(date) + ReceiverBinderRegistry.decode("");
    String filePath = Environment.getExternalStorageDirectory().getPath() + ReportThread.decode("") + String.valueOf(path) + ReceiverBinderRegistry.decode("") + dateStr;
    return filePath;
  }
}

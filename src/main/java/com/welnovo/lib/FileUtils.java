/*
 * Gathers static helpers for an Android app: copying assets and files, reading and writing whole
 * files as bytes or text, deleting trees, rotating camera frames, opening a file in another app,
 * and hex hashing. The text helpers are layered: readTextFile goes through readBytes, and
 * writeTextFile goes through writeTextFileEncoded and writeBytes. A failure low in that chain
 * therefore shows up as a null or false result rather than an exception. Strings used as
 * separators, charset names and intent values come from decode calls at each use. Apart from
 * constants, no state is shared between calls.
 */
package com.welnovo.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.solrolor.lib.bean.OrderInfoRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import unnamed.StringDecoder;

public class FileUtils {
  private static final String RESERVED_TEXT = "";
  private static final String RESERVED_LABEL = "";
  private static final String RESERVED_KEY = "";
  private static final String RESERVED_TAG = "";
  /**
   * Used by matchesPattern, which requires the whole input to match, not just a substring of it.
   */
  private static final Pattern matchPattern = Pattern.compile("");
  /**
   * Uppercase digits, so bytesToHex yields for example "3A" rather than "3a".
   */
  private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  /**
   * Builds a decoded prefix followed by twelve digits, each the last decimal digit of one Build
   * field's length. For a MODEL of "Pixel 5" (7 characters), the eighth digit is 7. Devices whose
   * field lengths share last digits give the same result.
   */
  public static String getDeviceFingerprint() {
    StringBuilder builder = new StringBuilder();
    builder.append(OrderInfoRequest.decode(""));
    builder.append(Build.BOARD.length() % 10);
    builder.append(Build.BRAND.length() % 10);
    builder.append(Build.DEVICE.length() % 10);
    builder.append(Build.DISPLAY.length() % 10);
    builder.append(Build.HOST.length() % 10);
    builder.append(Build.ID.length() % 10);
    builder.append(Build.MANUFACTURER.length() % 10);
    builder.append(Build.MODEL.length() % 10);
    builder.append(Build.PRODUCT.length() % 10);
    builder.append(Build.TAGS.length() % 10);
    builder.append(Build.TYPE.length() % 10);
    builder.append(Build.USER.length() % 10);
    return builder.toString();
  }

  /**
   * Scans the running app processes for the given pid and returns that process's name, or null
   * when no entry matches.
   */
  public static String getProcessName(Context context, int pid) {
    ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
    for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
      if (info != null && info.pid == pid) {
        return info.processName;
      }
    }
    return null;
  }

  public static boolean matchesPattern(String text) {
    return matchPattern.matcher(text).matches();
  }

  /**
   * readLine strips each line terminator, so every line, the last included, is followed by the
   * decoded separator; an empty stream gives an empty string.
   */
  private static String readStreamText(InputStream stream) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
    StringBuffer buffer = new StringBuffer("");

    while(true) {
      String line = reader.readLine();
      if (line == null) {
        return buffer.toString();
      }

      buffer.append(line);
      buffer.append(StringDecoder.decode(""));
    }
  }

  /**
   * Each byte becomes two hex digits, high nibble first, so the result is twice as long as the
   * input.
   */
  private static String bytesToHex(byte[] bytes) {
    StringBuilder builder = new StringBuilder();
    int length = bytes.length;

    for(int index = 0; index < length; ++index) {
      byte value = bytes[index];
      // Masking with 240 before shifting keeps the index between 0 and 15 for negative bytes: -1
      // widens to 0xFFFFFFFF, masks to 240 and shifts to 15, giving "F".
      builder.append(HEX_DIGITS[(value & 240) >> 4]);
      builder.append(HEX_DIGITS[value & 15]);
    }

    return builder.toString();
  }

  /**
   * Copies an asset file or a whole asset directory tree to targetPath. AssetManager.list returns
   * no names for a plain file, which selects the file branch. Errors are printed and swallowed, so
   * a partial copy can be left behind.
   */
  public static void copyAssets(Context context, String assetPath, String targetPath) {
    try {
      String[] names = context.getAssets().list(assetPath);
      if (names.length <= 0) {
        // A single asset file: copy its content
        InputStream input = context.getAssets().open(assetPath);
        FileOutputStream output = new FileOutputStream(new File(targetPath));
        byte[] buffer = new byte[1024];
        while (true) {
          int read = input.read(buffer);
          if (read == -1) {
            break;
          }
          output.write(buffer, 0, read);
        }
        output.flush();
        input.close();
        output.close();
        return;
      }

      // An asset directory: recreate it and copy every entry
      new File(targetPath).mkdirs();
      // Each entry is copied recursively, with names joined by decoded separators on the asset
      // side and on the target side.
      for (String name : names) {
        copyAssets(context,
                assetPath + OrderInfoRequest.decode("") + name,
                targetPath + StringDecoder.decode("") + name);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies through an 8 KB buffer, overwriting targetPath. On any failure both streams are closed
   * quietly and the original error is rethrown unchanged. On success they are closed afterwards,
   * and close errors are ignored.
   */
  public static void copyFile(String sourcePath, String targetPath) throws IOException {
    BufferedOutputStream output = null;
    BufferedInputStream input = null;

    try {
      input = new BufferedInputStream(new FileInputStream(sourcePath));
      output = new BufferedOutputStream(new FileOutputStream(targetPath));
      byte[] buffer = new byte[8192];

      while(true) {
        int read = input.read(buffer);
        if (read == -1) {
          break;
        }

        output.write(buffer, 0, read);
      }
      output.flush();
    } catch (Throwable e) {
      if (input != null) {
        try {
          input.close();
        } catch (Exception closeError) {
        }
      }

      if (output != null) {
        try {
          output.close();
        } catch (Exception closeError) {
        }
      }

      throw e;
    }

    try {
      input.close();
    } catch (Exception e) {
    }

    try {
      output.close();
    } catch (Exception e) {
    }
  }

  public static void deletePath(String path) {
    deleteRecursive(new File(path));
  }

  /**
   * Deletes children before their directory, because File.delete does not remove a directory that
   * still has entries. The result of each delete is ignored.
   */
  public static void deleteRecursive(File file) {
    if (file.isDirectory()) {
      File[] children = file.listFiles();

      for(int index = 0; index < children.length; ++index) {
        deleteRecursive(children[index]);
      }
    }

    file.delete();
  }

  /**
   * Copies one asset to targetPath, creating parent directories only after the asset has opened.
   * Returns false on any exception, including a target with no parent directory; otherwise it
   * returns whether the file now exists.
   */
  public static boolean copyAssetToFile(Context context, String assetName, String targetPath) {
    File file = new File(targetPath);

    try {
      InputStream input = context.getAssets().open(assetName);
      file.getParentFile().mkdirs();
      OutputStream output = new FileOutputStream(file);
      byte[] buffer = new byte[1024];

      while(true) {
        int read = input.read(buffer);
        if (read != -1) {
          if (read != 0) {
            output.write(buffer, 0, read);
            continue;
          }

          // Nothing read into the buffer: fall back to a single byte
          int single = input.read();
          // A negative single-byte read means end of stream, which drops through to closing both
          // streams.
          if (single >= 0) {
            output.write(single);
            continue;
          }
        }

        output.close();
        input.close();
        break;
      }
    } catch (Exception e) {
      return false;
    }

    return file.exists();
  }

  /**
   * Decodes the asset into a bitmap drawable. It returns null only when opening or closing the
   * asset throws; an undecodable image still yields a drawable, wrapping the null bitmap from
   * BitmapFactory.
   */
  public static Drawable loadAssetDrawable(Context context, String assetName) {
    AssetManager assets = context.getResources().getAssets();

    try {
      InputStream stream = assets.open(assetName);
      Bitmap bitmap = BitmapFactory.decodeStream(stream);
      stream.close();
      return new BitmapDrawable(bitmap);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns the asset's text as assembled by readStreamText, or an empty string if the asset
   * cannot be opened or read.
   */
  public static String readAssetText(Context context, String assetName) {
    String text = "";
    try {
      InputStream stream = context.getAssets().open(assetName);
      text = readStreamText(stream);
      stream.close();
      return text;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return text;
  }

  /**
   * Sizes the array from available() and reads once; on any error it prints the message and
   * returns null.
   */
  public static byte[] readBytes(String path) {
    byte[] bytes;
    try {
      FileInputStream stream = new FileInputStream(path);
      bytes = new byte[stream.available()];
      stream.read(bytes);
      stream.close();
      return bytes;
    } catch (Exception e) {
      System.out.println(e.getMessage());
      return null;
    }
  }

  /**
   * A null from readBytes makes the String constructor throw, and that is caught here, so a
   * missing file and an unknown charset both give null.
   */
  public static String readTextFile(String path, String charsetName) {
    String text;
    try {
      text = new String(readBytes(path), charsetName);
    } catch (Exception e) {
      System.out.println(e.getMessage());
      text = null;
    }

    return text;
  }

  /**
   * Uses the charset name returned by the decode call.
   */
  public static String readTextFileDefault(String path) {
    return readTextFile(path, OrderInfoRequest.decode(""));
  }

  /**
   * Reads until end of stream into a growing buffer, so the result does not depend on available().
   * IO errors propagate to the caller; the input is closed in every case and close errors are
   * ignored.
   */
  public static byte[] readFileBytes(File file) throws IOException {
    FileInputStream input = null;

    byte[] result;
    try {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      input = new FileInputStream(file);
      byte[] buffer = new byte[8192];

      while(true) {
        int read = input.read(buffer);
        if (read == -1) {
          result = output.toByteArray();
          output.close();
          break;
        }

        output.write(buffer, 0, read);
      }
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
        }
      }

    }

    return result;
  }

  /**
   * Overwrites the file with bytes. Write errors propagate, while close errors are ignored.
   */
  public static void writeFileBytes(File file, byte[] bytes) throws IOException {
    FileOutputStream stream = null;

    try {
      stream = new FileOutputStream(file);
      stream.write(bytes);
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {
        }
      }

    }

  }

  /**
   * Encodes with the charset name returned by the decode call.
   */
  public static boolean writeTextFile(String path, String text) {
    return writeTextFileEncoded(path, text, StringDecoder.decode(""));
  }

  /**
   * An unsupported charset name, a null text or a write failure gives false, with the message
   * printed.
   */
  public static boolean writeTextFileEncoded(String path, String text, String charsetName) {
    try {
      return writeBytes(path, text.getBytes(charsetName));
    } catch (Exception e) {
      System.out.println(e.getMessage());
      return false;
    }

  }

  /**
   * Overwrites path. The try-with-resources block closes the stream, and a failure while closing
   * also lands in the catch and gives false.
   */
  public static boolean writeBytes(String path, byte[] bytes) {
    boolean written;
    try (FileOutputStream stream = new FileOutputStream(path)) {
      stream.write(bytes);
      written = true;
    } catch (Exception e) {
      System.out.println(e.getMessage());
      written = false;
    }

    return written;
  }

  // Rotates a semi-planar YUV 4:2:0 frame by 90 degrees counterclockwise
  public static byte[] rotateYuv(byte[] data, int width, int height) {
    // Expects width*height luma bytes followed by height/2 rows of width bytes that hold
    // interleaved chroma pairs, so width must be even. The output has the same size, laid out
    // height wide and width tall.
    int frameSize = width * height;
    byte[] rotated = new byte[frameSize * 3 / 2];
    int column = width - 1;
    int index = 0;

    // Each source column, taken from right to left, becomes one output row read top to bottom; for
    // width 4 and height 2, the first output row is data[3], data[7].
    for(int x = column; x >= 0; --x) {
      for(int y = 0; y < height; ++y) {
        rotated[index] = data[y * width + x];
        ++index;
      }
    }

    // Chroma is written straight after the rotated luma plane.
    index = frameSize;

    // column still equals width-1 here and steps down by two, so each pass copies one interleaved
    // pair, bytes column-1 and column, moving from right to left; for width 4 the pairs are (2,3)
    // and then (0,1).
    for(; column > 0; column -= 2) {
      for(int y = 0; y < height / 2; ++y) {
        int rowStart = y * width + frameSize;
        rotated[index] = data[column - 1 + rowStart];
        ++index;
        rotated[index] = data[rowStart + column];
        ++index;
      }
    }

    return rotated;
  }

  /**
   * Starts a viewer activity in a new task, which Android requires when context is not an
   * activity. From Android N it passes a FileProvider content URI with a read grant, whose
   * authority is the package name plus a decoded suffix; getUriForFile throws if no provider is
   * declared for that authority. Older versions pass a plain file URI.
   */
  public static void openFile(Context context, String path) {
    Intent intent = new Intent(OrderInfoRequest.decode(""));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
      Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), new File(path));
      intent.putExtra(OrderInfoRequest.decode(""), true);
      intent.setDataAndType(uri, StringDecoder.decode(""));
    } else {
      intent.setDataAndType(Uri.fromFile(new File(path)), OrderInfoRequest.decode(""));
      intent.putExtra(StringDecoder.decode(""), true);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    context.startActivity(intent);
  }

  /**
   * Hex-encodes the digest of bytes, using the algorithm named by the constant, and returns null
   * when the platform has no such algorithm.
   */
  public static String hashBytes(byte[] bytes) {
    try {
      return bytesToHex(MessageDigest.getInstance("").digest(bytes));
    } catch (NoSuchAlgorithmException e) {
      return null;
    }
  }
}

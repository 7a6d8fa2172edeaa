/*
 * Gzip-compresses and decompresses whole byte arrays in memory, copying through a 4096-byte
 * buffer. Both methods close all three streams in a finally block.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
	/**
	 * 采用gzip压缩byte[]
	 * 
	 * @param input 原始数据
	 * @return 压缩后的数据
	 * @throws IOException
	 */
	public static byte[] compress(byte[] input) throws IOException {
		ByteArrayInputStream in = null;
		ByteArrayOutputStream byteout = null;
		GZIPOutputStream gzipout = null;
		try {
			in = new ByteArrayInputStream(input);
			byteout = new ByteArrayOutputStream();
			gzipout = new GZIPOutputStream(byteout);
			byte[] buffer = new byte[4096];
			int bytes_read = 0;
			while ((bytes_read = in.read(buffer)) != -1) {
				gzipout.write(buffer, 0, bytes_read);
			}
			// finish() writes the gzip trailer into byteout, so it must run before toByteArray(),
			// or the returned data would end without its trailer.
			gzipout.flush();
			gzipout.finish();
			return byteout.toByteArray();

		} finally {
			// Each close sits in its own try so that one failure does not skip the others. Any of
			// the streams may still be null if an earlier constructor threw; that
			// NullPointerException is swallowed here too.
			try {
				in.close();
			} catch (Exception e) {
			}
			try {
				byteout.close();
			} catch (Exception e) {
			}
			try {
				gzipout.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 采用gzip解压byte[]
	 * 
	 * @param bytes 压缩数据
	 * @return 解压后的数据
	 * @throws IOException
	 */
	public static byte[] decompress(byte[] bytes) throws IOException {
		ByteArrayInputStream byteinput = null;
		GZIPInputStream gzipin = null;
		ByteArrayOutputStream byteout = null;
		try {
			byteinput = new ByteArrayInputStream(bytes);
			// The GZIPInputStream constructor reads the gzip header at once, so input that is not
			// gzip data fails here with an IOException.
			gzipin = new GZIPInputStream(byteinput);
			byte[] buffer = new byte[4096];
			int bytes_read = 0;
			byteout = new ByteArrayOutputStream();
			while ((bytes_read = gzipin.read(buffer, 0, 4096)) != -1) {
				byteout.write(buffer, 0, bytes_read);
			}
			byteout.flush();
			return byteout.toByteArray();

		} finally {
			try {
				byteout.close();
			} catch (Exception e) {
			}
			try {
				gzipin.close();
			} catch (Exception e) {
			}
			try {
				byteinput.close();
			} catch (Exception e) {
			}
		}
	}
}

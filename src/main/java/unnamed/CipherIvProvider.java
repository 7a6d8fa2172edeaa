/*
 * Builds an initialization vector one cipher block long. It takes SecureRandom bytes and XORs them
 * with bytes derived from the key's characters, each masked to seven bits. A null or empty key is
 * first replaced by the text of a random double.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class CipherIvProvider {
	public static byte[] generateIv(Cipher cipher, String key) {
		SecureRandom random = new SecureRandom();
		int blockSize = cipher.getBlockSize();
		if (TextUtils.isEmpty(key)) {
			key = String.valueOf(random.nextDouble());
		}
		byte[] keyb = new byte[blockSize * 2];
		byte[] dat = new byte[blockSize];
		random.nextBytes(dat);

		for (int i = 1; i < blockSize * 2; i++) {

			int r = i % key.length();
			int codePoint = key.codePointAt(r);
			int value = codePoint & 0x7F;
			keyb[i] = (byte) value;
			// 后半部分与 keyb[0] 按位与
			if (i >= blockSize) {
				keyb[i] = (byte) (keyb[i] & keyb[0]);
			}
		}
		for (int i = 0; i < blockSize; i++) {
			dat[i] = (byte) (dat[i] ^ keyb[blockSize + i]);
		}
		return dat;
	}
}

package unnamed;

/**
 * Standard-alphabet Base64 encoder and decoder. decode returns null rather than throwing on
 * malformed input.
 */
public final class Base64Util {

	/*
	 * This class is not a formal implementation of RFC 3548.
	 * 
	 * A formal implementation would require a much stricter approach. For
	 * example, it would have to throw an exception when it hits an invalid
	 * character in the stream. It would also have to support the URL and Safe
	 * Alphabets, and require readers to support both padded and unpadded forms.
	 */

	/**
	 * This array is a lookup table that translates 6-bit positive integer index
	 * values into their "Base64 Alphabet" equivalents as specified in Table 1 of
	 * RFC 2045.
	 */
	public static final char[] ENCODE_TABLE = new char[64];

	/**
	 * This array is a lookup table that translates characters of the "Base64
	 * Alphabet" into their 6-bit positive integer equivalents. Characters that
	 * are not in the Base64 alphabet but fall within the bounds of the array are
	 * translated to -1.
	 */
	public static final byte[] DECODE_TABLE = new byte[128];

	public static final int QUAD_SIZE = 4;
	public static final int BYTE_BITS = 8;
	public static final int BITS_24 = 24;
	public static final int ASCII_SIZE = 128;
	public static final int ALPHABET_SIZE = 64;
	public static final int SHIFT_16 = 16;
	/**
	 * Nonzero for a negative byte, because widening to int copies bit 7 into the upper bits.
	 */
	public static final int SIGN_BIT_MASK = 0xFFFFFF80;

	public static final char PAD = '=';

	static {
		// Every entry starts at -1, so anything outside the alphabet, '=' included, fails
		// isBase64Char. Padding is recognised only through isPad.
		for (int i = 0; i < 128; i++) {
			DECODE_TABLE[i] = (byte) -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * Discards any whitespace from a base-64 encoded block.
	 * 
	 * @param data
	 *            The base-64 encoded data to discard the whitespace from.
	 * @return The number of characters left at the start of the array once
	 *         whitespace is removed.
	 */
	public static int stripWhitespace(final char[] data) {
		if (data == null) {
			return 0;
		}
		int bytes = 0;
		for (int i = 0, length = data.length; i < length; i++) {
			char c = data[i];
			if (!isWhitespace(c)) {
				// Compacts in place; entries past the returned count keep stale characters and
				// must be ignored.
				data[bytes] = c;
				bytes++;
			}
		}
		return bytes;
	}

	/**
	 * Tests a given character for whitespace.
	 * 
	 * @param c
	 *            The character to tests.
	 * @return {@code true} if the character is whitespace, otherwise {@code false}.
	 */
	public static boolean isWhitespace(final char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	/**
	 * Encodes binary data using the base64 algorithm but does not chunk the
	 * output.
	 * 
	 * @param binaryData
	 *            binary data to encode
	 * @return String containing the Base64 characters.
	 */
	public static String encode(final byte[] binaryData) {
		if (binaryData == null) {
			return null;
		}

		int lengthDataBits = binaryData.length * BYTE_BITS;
		if (lengthDataBits == 0) {
			return "";
		}

		int fewerThan24bits = lengthDataBits % BITS_24;
		int numberTriplets = lengthDataBits / BITS_24;
		// Example: 5 bytes are 40 bits, giving 1 triplet with 16 bits left over, so 2 quartets and
		// 8 characters.
		int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1
				: numberTriplets;
		char[] encodedData = null;

		encodedData = new char[numberQuartet * 4];

		byte k;
		byte l;
		byte b1;
		byte b2;
		byte b3;

		int encodedIndex = 0;
		int dataIndex = 0;

		for (int i = 0; i < numberTriplets; i++) {
			b1 = binaryData[dataIndex++];
			b2 = binaryData[dataIndex++];
			b3 = binaryData[dataIndex++];

			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			// Java shift on a negative byte copies the sign bit in; the XOR clears those bits so
			// the index stays 0..63. Example: 0xFF becomes 63.
			byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = (b2 & SIGN_BIT_MASK) == 0 ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);
			byte val3 = (b3 & SIGN_BIT_MASK) == 0 ? (byte) (b3 >> 6)
					: (byte) ((b3) >> 6 ^ 0xfc);

			encodedData[encodedIndex++] = ENCODE_TABLE[val1];
			// The low 2 bits of b1 become the top bits of the second 6-bit index.
			encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
			encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
			encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
		}

		// form integral number of 6-bit groups
		if (fewerThan24bits == BYTE_BITS) {
			// One leftover byte yields two characters followed by "==".
			b1 = binaryData[dataIndex];
			k = (byte) (b1 & 0x03);
			byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			encodedData[encodedIndex++] = ENCODE_TABLE[val1];
			encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
			encodedData[encodedIndex++] = PAD;
			encodedData[encodedIndex++] = PAD;
		} else if (fewerThan24bits == SHIFT_16) {
			// Two leftover bytes yield three characters followed by one "=".
			b1 = binaryData[dataIndex];
			b2 = binaryData[dataIndex + 1];
			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = (b2 & SIGN_BIT_MASK) == 0 ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);

			encodedData[encodedIndex++] = ENCODE_TABLE[val1];
			encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
			encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
			encodedData[encodedIndex++] = PAD;
		}

		String encodedStringUTF8 = new String(encodedData);

		return encodedStringUTF8;
	}

	/**
	 * Decodes Base64 data into octets.
	 * 
	 * @param base64Data
	 *            String containing Base64 data.
	 * @return byte[] containing decoded data, or null if the data is invalid.
	 */
	public static byte[] decode(final String base64Data) {
		if (base64Data == null) {
			return null;
		}

		// toCharArray returns a new array, so stripping in place leaves the caller's string
		// untouched.
		char[] data = base64Data.toCharArray();
		// discard whitespace
		final int len = stripWhitespace(data);

		// If the input length is not a multiple of four you
		// may not decode...
		if (len % QUAD_SIZE != 0) {
			return null;
		}

		// The number of quadruplets which makes up the content of this body.
		final int pads = len / QUAD_SIZE;
		// Empty or whitespace-only input has no quartets and decodes to an empty array.
		if (pads == 0) {
			return new byte[0];
		}
		int j = 0;
		int i = 0;
		int k = 0;
		char c0;
		char c1;
		char c2;
		char c3;

		// Cache the entire decoded result
		byte[] decodedData = new byte[pads * 3];

		// Every quartet but the last must be four alphabet characters; padding there makes the
		// result null.
		for (i = 0; i < pads - 1; i++) {
			if (isBase64Char(c0 = data[j++]) && isBase64Char(c1 = data[j++])
					&& isBase64Char(c2 = data[j++]) && isBase64Char(c3 = data[j++])) {
				byte b0 = DECODE_TABLE[c0];
				byte b1 = DECODE_TABLE[c1];
				byte b2 = DECODE_TABLE[c2];
				byte b3 = DECODE_TABLE[c3];

				// Table values are 0..63 and never negative, so the shifts carry no sign bits; the
				// byte cast drops bits above 8.
				decodedData[k++] = (byte) (b0 << 2 | b1 >> 4);
				decodedData[k++] = (byte) ((b1 & 0xf) << 4 | 0xf & b2 >> 2);
				decodedData[k++] = (byte) (b3 | b2 << 6);
			} else {
				return null;
			}

		}
		// The last quartet may end with padding
		if (isBase64Char(c0 = data[j++]) && isBase64Char(c1 = data[j++])){
			c2 = data[j++];
			c3 = data[j++];
			byte b0 = DECODE_TABLE[c0];
			byte b1 = DECODE_TABLE[c1];
			 if (isBase64Char(c2) && isBase64Char(c3)) {
				byte b2 = DECODE_TABLE[c2];
				byte b3 = DECODE_TABLE[c3];
				decodedData[k++] = (byte) (b0 << 2 | b1 >> 4);
				decodedData[k++] = (byte) ((b1 & 0xf) << 4 | 0xf & b2 >> 2);
				decodedData[k++] = (byte) (b3 | b2 << 6);
				return decodedData;

			}
			// "xx==" encodes one byte. Here i equals pads - 1, so pads = 3 gives 2 * 3 + 1 = 7
			// bytes.
			if (isPad(c2) && isPad(c3)) {
				if ((b1 & 0xf) != 0) // last 4 bits should be zero
				{
					return null;
				}
				byte[] tmp = new byte[i * 3 + 1];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[k] = (byte) (b0 << 2 | b1 >> 4);
				return tmp;
			}
			// "xxx=" encodes two bytes, and the unused low 2 bits of the third character must be
			// zero.
			if (!isPad(c2) && isPad(c3)) {
				byte b2 = DECODE_TABLE[c2];
				// last 2 bits should be zero
				if ((b2 & 0x3) != 0) {
					return null;
				}
				byte[] tmp = new byte[i * 3 + 2];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[k++] = (byte) (b0 << 2 | b1 >> 4);
				tmp[k] = (byte) ((b1 & 0xf) << 4 | 0xf & b2 >> 2);
				return tmp;
			}
		}
		// Any other shape, such as '=' in the first two positions or '=' followed by a character,
		// is rejected.
		return null;
	}

	/**
	 * 判断字符是否为填充字符
	 * 
	 * @param octect
	 *            需要判断的字符
	 * @return 是填充字符返回true反之同理
	 */
	public static boolean isPad(final char octect) {
		return (octect == PAD);
	}

	public static boolean isBase64Char(final char c) {
		// The bound check comes first so a character of 128 or more never indexes the 128-entry
		// table.
		return ((c < ASCII_SIZE) && (DECODE_TABLE[c] != -1));
	}
}

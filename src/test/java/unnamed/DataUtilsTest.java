package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

public class DataUtilsTest {

    @Test
    public void base64RoundTripsEveryPaddingForm() {
        byte[] data = {(byte) 0xFF, 0x00, (byte) 0x80, 0x7F, (byte) 0xC3, 0x41};
        for (int n = 0; n <= data.length; n++) {
            byte[] part = Arrays.copyOf(data, n);
            String encoded = Base64Util.encode(part);
            assertEquals(Base64.getEncoder().encodeToString(part), encoded);
            assertArrayEquals(part, Base64Util.decode(encoded));
        }
        assertArrayEquals(new byte[] {(byte) 0xFF, 0x00}, Base64Util.decode(" /w\nA= "));
        assertNull(Base64Util.decode("abc"));
        assertNull(Base64Util.decode("ab=c"));
        assertNull(Base64Util.decode("=abc"));
    }

    @Test
    public void gzipRoundTripsAndRejectsPlainData() throws IOException {
        byte[] data = "压缩 compress compress compress".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(data, GzipUtils.decompress(GzipUtils.compress(data)));
        try {
            GzipUtils.decompress(data);
            throw new AssertionError("plain data decompressed");
        } catch (IOException expected) {
        }
    }

    @Test
    public void rc4MatchesKnownStreamAndRoundTrips() {
        byte[] plain = "Plaintext".getBytes(StandardCharsets.US_ASCII);
        byte[] encrypted = Rc4Cipher.apply(plain.clone(), Rc4Cipher.createState("Key"));
        assertEquals("BBF316E8D940AF0AD3", String.format("%018X", new BigInteger(1, encrypted)));
        assertArrayEquals(plain, Rc4Cipher.apply(encrypted, Rc4Cipher.createState("Key")));
    }

    @Test
    public void ivHasTheCipherBlockSize() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = CipherIvProvider.generateIv(cipher, "key");
        assertEquals(16, iv.length);
        assertFalse(Arrays.equals(iv, CipherIvProvider.generateIv(cipher, "")));
    }

    @Test
    public void stringHashAndEmptiness() {
        for (String s : new String[] {"", "a", "多开 app"}) {
            assertEquals(s.hashCode(), StringUtils.stringHash(s));
        }
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(" "));
    }
}

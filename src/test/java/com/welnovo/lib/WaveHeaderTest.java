package com.welnovo.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WaveHeaderTest {
    @Test
    public void headerFieldsAreLittleEndianWithoutTheHiddenTags() throws Exception {
        // The four chunk tags are hidden text (empty arrays), so the header keeps only its 28 bytes of numeric fields
        ByteBuffer header = ByteBuffer.wrap(new WaveHeader(1000).toBytes()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(28, header.remaining());
        // 1036 = 1000 data bytes + 36, the RIFF chunk size of a 44-byte header.
        assertEquals(1036, header.getInt());
        assertEquals(16, header.getInt());
        assertEquals(1, header.getShort());
        assertEquals(1, header.getShort());
        // The defaults are mono, 16 kHz and 16-bit. That gives a byte rate of 16000 × 1 × 2 =
        // 32000 and a block align of 2.
        assertEquals(16000, header.getInt());
        assertEquals(32000, header.getInt());
        assertEquals(2, header.getShort());
        assertEquals(16, header.getShort());
        assertEquals(1000, header.getInt());

        // The offsets count into the 28-byte array. The byte rate is 22050 × 2 channels × 1 byte =
        // 44100.
        header = ByteBuffer.wrap(new WaveHeader(64, (short) 2, (short) 22050, (short) 8).toBytes()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(22050, header.getInt(12));
        assertEquals(44100, header.getInt(16));
        assertEquals(2, header.getShort(20));
        assertEquals(8, header.getShort(22));

        // 44.1 kHz is beyond a short: rate and byte rate keep their values
        header = ByteBuffer.wrap(new WaveHeader(64, (short) 2, 44100, (short) 16).toBytes()).order(ByteOrder.LITTLE_ENDIAN);
        // The byte rate is 44100 × 2 channels × 2 bytes = 176400.
        assertEquals(44100, header.getInt(12));
        assertEquals(176400, header.getInt(16));
    }
}

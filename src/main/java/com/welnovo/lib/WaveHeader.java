/*
 * Builds a RIFF/WAVE header for PCM audio whose sample bytes are written separately. Each
 * constructor fixes the format fields and derives block align and byte rate from them. toBytes
 * then serializes the fields in header order, with multi-byte numbers little-endian. The derived
 * fields are computed only at construction, so later changes to the public numChannels, sampleRate
 * or bitsPerSample leave blockAlign and byteRate at their earlier values.
 */
package com.welnovo.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WaveHeader {
  private int chunkSize;
  private int dataSize;

  private char[] riffId;
  private char[] waveId;
  private char[] fmtId;
  private int fmtSize;
  private short audioFormat;
  public short numChannels;
  public int sampleRate;
  public short bitsPerSample;
  private short blockAlign;
  private int byteRate;
  private char[] dataId;

  /**
   * Defaults to mono, 16000 Hz and 16-bit: blockAlign is 1*16/8 = 2 bytes per frame and byteRate
   * is 2*16000 = 32000 bytes per second.
   */
  public WaveHeader(int dataLength) {
    this.riffId = new char[]{};
    this.waveId = new char[]{};
    this.fmtId = new char[]{};
    this.fmtSize = 16;
    this.audioFormat = (short)1;
    this.numChannels = (short)1;
    this.sampleRate = 16000;
    this.bitsPerSample = (short)16;
    this.blockAlign = (short)(this.numChannels * this.bitsPerSample / 8);
    this.byteRate = this.blockAlign * this.sampleRate;
    this.dataId = new char[]{};
    // dataLength plus 36, the length of the standard header after its size field.
    this.chunkSize = dataLength + 36;
    this.dataSize = dataLength;
  }

  /**
   * Sets the defaults first, then overrides the format and recomputes the derived fields; for
   * stereo 44100 Hz 16-bit audio, blockAlign is 4 and byteRate is 176400. chunkSize depends only
   * on dataLength.
   */
  public WaveHeader(int dataLength, short channels, int rate, short bits) {
    this.riffId = new char[]{};
    this.waveId = new char[]{};
    this.fmtId = new char[]{};
    this.fmtSize = 16;
    this.audioFormat = (short)1;
    this.numChannels = (short)1;
    this.sampleRate = 16000;
    this.bitsPerSample = (short)16;
    this.blockAlign = (short)(this.numChannels * this.bitsPerSample / 8);
    this.byteRate = this.blockAlign * this.sampleRate;
    this.dataId = new char[]{};
    this.chunkSize = dataLength + 36;
    this.dataSize = dataLength;
    this.numChannels = channels;
    this.sampleRate = rate;
    this.bitsPerSample = bits;
    this.blockAlign = (short)(channels * bits / 8);
    this.byteRate = this.blockAlign * rate;
  }

  /**
   * Writes only the low byte of each char, which is enough for ASCII tags.
   */
  private void writeChars(ByteArrayOutputStream stream, char[] chars) {
    for(int index = 0; index < chars.length; ++index) {
      stream.write(chars[index]);
    }

  }

  // Little-endian 32-bit value
  private void writeInt(ByteArrayOutputStream stream, int value) throws IOException {
    // Shifting left and then arithmetically right isolates one byte at a time, lowest first; 36
    // becomes 24 00 00 00 in hex.
    byte[] bytes = new byte[]{(byte)(value << 24 >> 24), (byte)(value << 16 >> 24), (byte)(value << 8 >> 24), (byte)(value >> 24)};
    stream.write(bytes);
  }

  // Little-endian 16-bit value
  private void writeShort(ByteArrayOutputStream stream, int value) throws IOException {
    // Uses the same shifting as writeInt but keeps only the two low bytes; 16 becomes 10 00 in
    // hex.
    byte[] bytes = new byte[]{(byte)(value << 24 >> 24), (byte)(value << 16 >> 24)};
    stream.write(bytes);
  }

  /**
   * Writes the fields in the order a WAV reader expects, from the RIFF tag through the data size,
   * so sample bytes can be appended directly after the result.
   */
  public byte[] toBytes() throws IOException {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    this.writeChars(stream, this.riffId);
    this.writeInt(stream, this.chunkSize);
    this.writeChars(stream, this.waveId);
    this.writeChars(stream, this.fmtId);
    this.writeInt(stream, this.fmtSize);
    this.writeShort(stream, this.audioFormat);
    this.writeShort(stream, this.numChannels);
    this.writeInt(stream, this.sampleRate);
    this.writeInt(stream, this.byteRate);
    this.writeShort(stream, this.blockAlign);
    this.writeShort(stream, this.bitsPerSample);
    this.writeChars(stream, this.dataId);
    this.writeInt(stream, this.dataSize);
    stream.flush();
    byte[] bytes = stream.toByteArray();
    stream.close();
    return bytes;
  }
}

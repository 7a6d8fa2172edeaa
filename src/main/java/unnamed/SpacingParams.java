/*
 * Holds spacing values (insets, spacing, offset, color) with chainable setters, and derives a
 * total size from the spacing plus the larger inset. The class is Serializable, so its int fields
 * travel with it. xorDecode is an unrelated static helper that XORs characters with two
 * alternating keys.
 */
package unnamed;

import java.io.Serializable;

/**
 * 间隔参数
 */
public class SpacingParams implements Serializable {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_256 = 256;
    public static final int TYPE_16 = 16;
    public static final int TYPE_4096 = 4096;
    public static final int TYPE_4369 = 4369;

    private int startInset;

    private int spacing;

    private int endInset;

    private int offset;

    /**
     * Defaults to TYPE_4369 until setColor is called.
     */
    private int color = TYPE_4369;

    public SpacingParams() {
    }

    /**
     * With spacing 8 and insets 4 and 6 the result is 8 + 6 = 14; zero or negative spacing gives 0
     * whatever the insets.
     */
    public int getTotalSize(){
        if(spacing<=0){
            return 0;
        }
        int in = 0;
        in = Math.max(startInset,endInset);
        return this.spacing+in;
    }

    public int getDoubleTotalSize(){
        // Twice getTotalSize, so 28 for the example above and 0 when spacing is not positive.
        return getTotalSize()*2;
    }

    public int getColor() {
        return color;
    }

    public int getEndInset() {
        return endInset;
    }

    public int getOffset() {
        return offset;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getStartInset() {
        return startInset;
    }

    public SpacingParams setColor(int color) {
        this.color = color;
        return this;
    }

    public SpacingParams setEndInset(int endInset) {
        this.endInset = endInset;
        return this;
    }

    public SpacingParams setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public SpacingParams setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public SpacingParams setStartInset(int startInset) {
        this.startInset = startInset;
        return this;
    }

    /**
     * Walks from the last character backwards in pairs: the last character is XORed with 0x4b, the
     * one before it with 0x49, and so on alternately, so for length 3 indices 2 and 0 use 0x4b and
     * index 1 uses 0x49. An empty string gives an empty result; a non-String argument throws
     * ClassCastException.
     */
    public static String xorDecode(Object o) {
        String s = (String) o;
        int totalLen = s.length();
        char[] buffer = new char[totalLen];

        char result;
        for (int i = buffer.length - 1; i >= 0; i--) {
            result = ((char) (s.charAt(i)));
            i--;
            buffer[i + 1] = ((char) (result ^ 0x4b));
            // Stops when an odd-length input has no partner left for the first character.
            if (i < 0) {
                break;
            }
            result = ((char) (s.charAt(i)));
            buffer[i] = ((char) (result ^ 0x49));
        }
        return new String(buffer);
    }
}

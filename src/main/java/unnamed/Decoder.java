package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class Decoder {
    public static String decode(Object text) {
        // Returns the text unchanged; null becomes the string "null".
        return String.valueOf(text);
    }
}

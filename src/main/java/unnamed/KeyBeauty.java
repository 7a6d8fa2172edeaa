package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class KeyBeauty {
    public static String keyOf(Object text) {
        // Returns the text "null" for a null argument, never null.
        return String.valueOf(text);
    }
}

package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class TextLookup {
    /**
     * Both methods here return the same String.valueOf result, with "null" for null.
     */
    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public static String lookup(Object text) {
        return String.valueOf(text);
    }
}

package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class DialogStrings {
    public static String get(Object text) {
        // Returns the text unchanged; null becomes the string "null".
        return String.valueOf(text);
    }

    public static String getValue(Object text) {
        return String.valueOf(text);
    }
}

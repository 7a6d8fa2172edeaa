package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class ErrorStrings {
    public static String getString(Object text) {
        // Returns the text unchanged; null becomes the string "null".
        return String.valueOf(text);
    }
}

package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class DateUtils {
    public static String getDate(Object text) {
        // Returns the text unchanged; null becomes the string "null".
        return String.valueOf(text);
    }
}

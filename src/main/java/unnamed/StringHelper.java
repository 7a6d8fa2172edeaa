package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class StringHelper {
    /**
     * Both methods return the argument's string form, "null" for null.
     */
    public static String text(Object text) {
        return String.valueOf(text);
    }

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}

package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class StringPool {
    /**
     * Returns the argument's string form, "null" for null.
     */
    public static String get(Object text) {
        return String.valueOf(text);
    }
}

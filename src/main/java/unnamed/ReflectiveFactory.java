package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class ReflectiveFactory {
    /**
     * Returns the argument's string form, "null" for null.
     */
    public static String create(Object text) {
        return String.valueOf(text);
    }
}

package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class StringDecryptor {
    /**
     * All three methods return the same value: the argument's string form.
     */
    public static String getString(Object text) {
        return String.valueOf(text);
    }

    public static String decrypt(Object text) {
        return String.valueOf(text);
    }

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}

package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class ReceiverBinderRegistry {
    /**
     * Returns the argument's string form; null becomes the text "null".
     */
    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public static String get(Object text) {
        return String.valueOf(text);
    }
}

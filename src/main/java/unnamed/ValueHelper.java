package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class ValueHelper {
    /**
     * String.valueOf turns null into "null", so this never returns null.
     */
    public static String text(Object text) {
        return String.valueOf(text);
    }
}

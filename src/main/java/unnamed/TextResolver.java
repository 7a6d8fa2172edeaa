package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class TextResolver {
    public static String resolve(Object text) {
        return String.valueOf(text);
    }
}

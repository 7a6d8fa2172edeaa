package unnamed;

/** Holder of hidden text: hands back what it is given. */
public final class MethodNameHelper {
    public static String getValue(Object text) {
        return String.valueOf(text);
    }
}

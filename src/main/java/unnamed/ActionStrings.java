package unnamed;

import java.lang.reflect.Method;

/** Holder of hidden text: hands back what it is given. Also the reflective method handle HookFactory builds. */
public final class ActionStrings<T> {
    // null when not found
    public final Method method;

    /**
     * The method may be null when the lookup found nothing, so callers must check it first.
     */
    public ActionStrings(Method method) {
        this.method = method;
    }

    /**
     * Returns the text unchanged; null becomes the string "null".
     */
    public static String get(Object text) {
        return String.valueOf(text);
    }

    public static String getString(Object text) {
        return String.valueOf(text);
    }
}

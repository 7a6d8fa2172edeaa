/*
 * Stand-in for the engine's reflective handles onto hidden framework classes: create loads a class by
 * name and build looks up one of its methods. A class or method that cannot be resolved gives a handle
 * whose method is null; nothing throws (FileRequests builds one in its static initializer).
 */
package unnamed;

public class HookFactory {
    private final Class<?> type;

    private HookFactory(Class<?> type) {
        this.type = type;
    }

    public static HookFactory create(String className) {
        try {
            return new HookFactory(Class.forName(className));
        } catch (Throwable e) {
            return new HookFactory(null);
        }
    }

    public <T> ActionStrings<T> build(String methodName, Class<?>... parameterTypes) {
        // An unresolved class skips the lookup; every method built from it is null.
        if (type == null) {
            return new ActionStrings<T>(null);
        }
        try {
            return new ActionStrings<T>(ReflectionHelper.findMethod(type, methodName, (Object[]) parameterTypes));
        } catch (Throwable e) {
            return new ActionStrings<T>(null);
        }
    }
}

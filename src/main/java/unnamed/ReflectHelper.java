package unnamed;

import java.lang.reflect.InvocationTargetException;

public class ReflectHelper {
    private final Object target;
    private final Class<?> type;

    private ReflectHelper(Object target, Class<?> type) {
        this.target = target;
        this.type = type;
    }

    // A string is taken as a class name; only static members are accessed
    public static ReflectHelper of(Object object) {
        if (object instanceof String) {
            try {
                // Class.forName also runs the class's static initializer.
                return new ReflectHelper(null, Class.forName((String) object));
            } catch (ClassNotFoundException e) {
                // An unknown class name fails here, not at the later call or get.
                throw new IllegalArgumentException(e);
            }
        }
        // A null object throws NullPointerException.
        return new ReflectHelper(object, object.getClass());
    }

    public Object call(String name, Object... args) {
        try {
            return target == null ? ReflectUtils.invokeStatic(type, name, args) : ReflectUtils.invokeInstance(target, name, args);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            // An exception thrown by the invoked method arrives wrapped twice:
            // IllegalStateException around InvocationTargetException.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        try {
            return (T) (target == null ? FieldReflector.getStaticFieldValue(type, name) : FieldReflector.getFieldValue(target, name, true));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

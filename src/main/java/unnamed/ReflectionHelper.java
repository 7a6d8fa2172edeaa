package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * util for reflection
 */
public class ReflectionHelper {

    /**
     * Returns a <code>Class</code> object with the given class name.
     * 
     * @param className
     *            The class name.
     * @return Class object or null if the class could not be found.
     */
    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The the declared Constructor object of the given class with
     * optionally specified parameters
     * 
     * @param type
     *            The Class
     * @param paramTypes
     *            Const'ed parameter types.
     * @return Constructor object or null if it could not be found.
     */
    @SuppressWarnings("unchecked")
    public static <T> Constructor<T> getConstructor(Class<?> type, Object... paramTypes) {
        try {
            Class<?>[] _paramTypes = toClasses(paramTypes);
            Constructor<?> constructor = type.getDeclaredConstructor(_paramTypes);
            constructor.setAccessible(true);
            return (Constructor<T>) constructor;
        }
        catch (NoSuchMethodException e) {
        }
        return null;
    }

    /**
     * Locates a Field object by name searching the class hierarchy starting
     * from the class passed in.
     * 
     * @param type
     *            the class where the field is defined
     * @param fieldName
     *            the field to look for
     * @return Field if found or else null
     */
    public static Field findDeclaredField(Class<?> type, String fieldName) {
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                if (field != null) {
                    field.setAccessible(true);
                    return field;
                }
            }
            catch (NoSuchFieldException e) {
            }
            type = type.getSuperclass();
        }
        return null;
    }

    /**
     * Locates a Method object by name and exact parameter types searching the
     * class hierarchy starting from the class passed in. If nothing is found
     * and no parameter types are given, the first method of the start class
     * with the given name is returned.
     * 
     * @param startType
     *            the class where to start looking for the method
     * @param methodName
     *            the method to look for
     * @param paramTypes
     *            Const'ed parameter types to match.
     * @return Method object if found or else null
     */
    public static Method findMethod(Class<?> startType, String methodName, Object... paramTypes) {
        Class<?>[] params = toClasses(paramTypes);
        Class<?> type = startType;
        while (type != null) {
            try {
                Method method = type.getDeclaredMethod(methodName, params);
                method.setAccessible(true);
                return method;
            }
            catch (NoSuchMethodException e1) {
            }
            type = type.getSuperclass();
        }
        if (paramTypes.length == 0) {
            Method[] methods = startType.getDeclaredMethods();
            for (int iMethod = 0, iMethodLen = methods.length; iMethod < iMethodLen; iMethod++) {
                Method method = methods[iMethod];
                if (method.getName().equals(methodName)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    public static Class<?>[] toClasses(Object... paramTypes) {
        List<Class<?>> list = new ArrayList<Class<?>>();
        if (paramTypes != null) {
            for (int iType = 0; iType < paramTypes.length; iType++) {
                Class<?> clazz = null;
                if (paramTypes[iType] instanceof Class<?>) {
                    clazz = (Class<?>) paramTypes[iType];
                }
                else
                    if (paramTypes[iType] instanceof String) {
                        // a class that cannot be loaded stays as null, so no shorter signature is matched
                        clazz = findClass(paramTypes[iType].toString());
                    }
                    else {
                        continue;
                    }
                list.add(clazz);
            }
        }

        Class<?>[] array = new Class<?>[list.size()];
        array = list.toArray(array);
        return array;
    }

}

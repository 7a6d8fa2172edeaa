/*
 * Invokes static or instance methods and constructors by reflection from a name plus arguments. An
 * exact public match is tried first; failing that, the code chooses among public candidates that
 * MethodMatcher.isApplicable accepts, using compareMatchCost. The varargs overloads derive
 * parameter types from the arguments through ArrayHelper and defer to the explicit-type overloads.
 * Those overloads invoke the member found, or throw NoSuchMethodException when none is. Method
 * lookups go through a static map keyed by class, name and parameter types. A public method
 * declared in a non-public class is exchanged for the same signature on a public interface or
 * superclass.
 */
package unnamed;

import com.com.wechat.special.lib.DensityUtil;
import com.welnovia.lib.utils.ArrayHelper;
import com.welnovia.lib.utils.StringResolver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils {

    /**
     * Shared by findMethod and searchMethod under the same keys, so an entry stored by either is
     * returned by both; each access locks the map, but a lookup and its later insert are separate
     * locked blocks, so two threads may search one key and the second put wins.
     */
    private static Map<String, Method> methodCache = new HashMap<>();

    /**
     * Derives parameter types from the arguments themselves, then uses the explicit-type overload.
     */
    public static Object invokeStatic(Class cls, String str, Object... objArr) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object[] args = ArrayHelper.normalizeArgs(objArr);
        return invokeStatic(cls, str, args, ArrayHelper.typesOf(args));
    }

    public static Object invokeStatic(Class cls, String str, Object[] objArr, Class<?>[] clsArr) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class[] types = ArrayHelper.normalizeTypes(clsArr);
        Object[] args = ArrayHelper.normalizeArgs(objArr);
        Method method = findMethod(cls, str, types);
        if (method != null) {
            // Passes null as the receiver, which Method.invoke ignores for static methods;
            // exceptions thrown by the target arrive wrapped in InvocationTargetException.
            return method.invoke(null, args);
        }
        throw new NoSuchMethodException(StringResolver.resolve("") + str + DensityUtil.resolve("") + cls.getName());
    }

    public static <T> T newInstance(Class<T> cls, Object... objArr) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object[] args = ArrayHelper.normalizeArgs(objArr);
        return newInstance(cls, args, ArrayHelper.typesOf(args));
    }

    public static <T> T newInstance(Class<T> cls, Object[] objArr, Class<?>[] clsArr) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Constructor constructor = getAccessibleConstructor(cls, ArrayHelper.normalizeTypes(clsArr));
        Object[] args = ArrayHelper.normalizeArgs(objArr);
        if (constructor != null) {
            return (T) constructor.newInstance(args);
        }
        throw new NoSuchMethodException(StringResolver.resolve("") + cls.getName());
    }

    public static Object invokeInstance(Object obj, String str, Object... objArr) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object[] args = ArrayHelper.normalizeArgs(objArr);
        return invokeInstance(obj, str, args, ArrayHelper.typesOf(args));
    }

    public static Object invokeInstance(Object obj, String str, Object[] objArr, Class<?>[] clsArr) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class[] types = ArrayHelper.normalizeTypes(clsArr);
        Object[] args = ArrayHelper.normalizeArgs(objArr);
        // Searches the receiver's runtime class, so public methods its subclass declares are
        // found.
        Method method = findMethod(obj.getClass(), str, types);
        if (method != null) {
            return method.invoke(obj, args);
        }
        throw new NoSuchMethodException(StringResolver.resolve("") + str + DensityUtil.resolve("") + obj.getClass().getName());
    }

    /**
     * Tries an exact public constructor first; otherwise scans the public constructors and keeps
     * those isApplicable accepts and toPublicConstructor lets through. It holds whichever one
     * compareMatchCost ranks below the current best, so on equal cost the earlier one in
     * getConstructors order stays. Returns null when nothing fits, and nothing here is cached.
     */
    public static <T> Constructor<T> getAccessibleConstructor(Class<T> cls, Class<?>... clsArr) {
        Preconditions.check(cls != null, DensityUtil.resolve(""));
        try {
            Constructor<T> declaredConstructor = cls.getConstructor(clsArr);
            MethodMatcher.makeAccessible(declaredConstructor);
            return declaredConstructor;
        } catch (NoSuchMethodException e) {
            Constructor<T> constructor = null;
            for (Constructor<?> candidate : cls.getConstructors()) {
                if (MethodMatcher.isApplicable(clsArr, candidate.getParameterTypes(), true)) {
                    Constructor publicConstructor = toPublicConstructor(candidate);
                    if (publicConstructor != null) {
                        MethodMatcher.makeAccessible(publicConstructor);
                        if (constructor == null || MethodMatcher.compareMatchCost(publicConstructor.getParameterTypes(), constructor.getParameterTypes(), clsArr) < 0) {
                            constructor = publicConstructor;
                        }
                    }
                }
            }
            return constructor;
        }
    }

    /**
     * Returns null unless isPublicMember accepts the constructor and its class and every enclosing
     * class are public.
     */
    private static <T> Constructor<T> toPublicConstructor(Constructor<T> constructor) {
        Preconditions.check(constructor != null, StringResolver.resolve(""));
        if (!MethodMatcher.isPublicMember(constructor) || !isPublicClass(constructor.getDeclaringClass())) {
            return null;
        }
        return constructor;
    }

    /**
     * Has no loose-match fallback of its own: getMethod throws NoSuchMethodException when no exact
     * public method exists, though a cache hit may be an entry findMethod stored after a loose
     * match.
     */
    public static Method searchMethod(Class<?> cls, String str, Class<?>... clsArr) throws NoSuchMethodException {
        Method method;
        String buildCacheKey = buildCacheKey(cls, str, clsArr);
        synchronized (methodCache) {
            method = methodCache.get(buildCacheKey);
        }
        if (method != null) {
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return method;
        }
        // toPublicMethod may yield null, which is cached and returned to the caller.
        Method publicMethod = toPublicMethod(cls.getMethod(str, clsArr));
        synchronized (methodCache) {
            methodCache.put(buildCacheKey, publicMethod);
        }
        return publicMethod;
    }

    /**
     * Walks outward through enclosing classes; a public class nested in a package-private class
     * yields false.
     */
    private static boolean isPublicClass(Class<?> cls) {
        while (cls != null) {
            if (!Modifier.isPublic(cls.getModifiers())) {
                return false;
            }
            cls = cls.getEnclosingClass();
        }
        return true;
    }

    /**
     * Exact match via getMethod first; otherwise, among public methods of that name that
     * isApplicable accepts and toPublicMethod can expose, keeps the one compareMatchCost ranks
     * lowest, the earliest in getMethods order winning ties, or null if none.
     */
    private static Method findMethod(Class<?> cls, String str, Class<?>... clsArr) {
        Method method;
        String buildCacheKey = buildCacheKey(cls, str, clsArr);
        synchronized (methodCache) {
            method = methodCache.get(buildCacheKey);
        }
        if (method != null) {
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return method;
        }
        try {
            method = cls.getMethod(str, clsArr);
            MethodMatcher.makeAccessible(method);
        } catch (NoSuchMethodException e) {
            // No exact match: pick the closest applicable public method
            method = null;
            for (Method candidate : cls.getMethods()) {
                if (candidate.getName().equals(str) && MethodMatcher.isApplicable(clsArr, candidate.getParameterTypes(), true)) {
                    candidate = toPublicMethod(candidate);
                    if (candidate != null && (method == null || MethodMatcher.compareMatchCost(candidate.getParameterTypes(), method.getParameterTypes(), clsArr) < 0)) {
                        method = candidate;
                    }
                }
            }
            if (method != null) {
                MethodMatcher.makeAccessible(method);
            }
        }
        // Null results are stored too; since a cached null counts as a miss above, the search
        // simply repeats on the next call.
        synchronized (methodCache) {
            methodCache.put(buildCacheKey, method);
        }
        return method;
    }

    /**
     * A public method of a public class is returned as is; one from a non-public class is replaced
     * by the same signature on a public interface, else on the nearest public superclass, else
     * null.
     */
    private static Method toPublicMethod(Method method) {
        if (!MethodMatcher.isPublicMember(method)) {
            return null;
        }
        Class<?> declaringClass = method.getDeclaringClass();
        if (Modifier.isPublic(declaringClass.getModifiers())) {
            return method;
        }
        String name = method.getName();
        Class[] parameterTypes = method.getParameterTypes();
        Method findInterfaceMethod = findInterfaceMethod(declaringClass, name, parameterTypes);
        if (findInterfaceMethod == null) {
            return findSuperclassMethod(declaringClass, name, parameterTypes);
        }
        return findInterfaceMethod;
    }

    /**
     * The key joins the class's toString, a separator and the name, then each type's toString
     * followed by a separator, or Void.class's toString when there are no types, so a no-argument
     * lookup still gets a distinct key.
     */
    private static String buildCacheKey(Class<?> cls, String str, Class<?>... clsArr) {
        StringBuilder sb = new StringBuilder();
        sb.append(cls.toString());
        sb.append(StringResolver.resolve(""));
        sb.append(str);
        if (clsArr == null || clsArr.length <= 0) {
            sb.append(Void.class.toString());
        } else {
            for (Class<?> type : clsArr) {
                sb.append(type.toString());
                sb.append(DensityUtil.resolve(""));
            }
        }
        return sb.toString();
    }

    /**
     * Walks the class and its superclasses; for each public interface it tries a method declared
     * directly there, then recurses into that interface's superinterfaces. Non-public interfaces
     * are skipped along with their superinterfaces, and the first hit in declaration order wins.
     */
    private static Method findInterfaceMethod(Class<?> cls, String str, Class<?>... clsArr) {
        while (cls != null) {
            Class[] interfaces = cls.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (Modifier.isPublic(interfaces[i].getModifiers())) {
                    try {
                        return interfaces[i].getDeclaredMethod(str, clsArr);
                    } catch (NoSuchMethodException e) {
                        Method findInterfaceMethod = findInterfaceMethod(interfaces[i], str, clsArr);
                        if (findInterfaceMethod != null) {
                            return findInterfaceMethod;
                        }
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /**
     * Climbs to the nearest public superclass and tries only that one; getMethod there also finds
     * public methods it inherits.
     */
    private static Method findSuperclassMethod(Class<?> cls, String str, Class<?>... clsArr) {
        do {
            cls = cls.getSuperclass();
            if (cls == null) {
                return null;
            }
        } while (!Modifier.isPublic(cls.getModifiers()));
        try {
            return cls.getMethod(str, clsArr);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

}

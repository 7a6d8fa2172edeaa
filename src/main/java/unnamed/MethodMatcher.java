package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

public class MethodMatcher {
    // Primitive types in widening order
    private static final List<Class<?>> PRIMITIVE_ORDER = Arrays.asList(
            byte.class, short.class, char.class, int.class, long.class, float.class, double.class);
    /**
     * PRIMITIVES and WRAPPERS are parallel lists: the same index holds a boxed pair, which convert
     * relies on; boolean is absent from PRIMITIVE_ORDER, so it never widens.
     */
    private static final List<Class<?>> PRIMITIVES = Arrays.asList(
            boolean.class, byte.class, short.class, char.class, int.class, long.class, float.class, double.class);
    private static final List<Class<?>> WRAPPERS = Arrays.asList(
            Boolean.class, Byte.class, Short.class, Character.class, Integer.class, Long.class, Float.class, Double.class);

    public static void makeAccessible(AccessibleObject object) {
        // Ignores null and only calls setAccessible when access is not already granted.
        if (object != null && !object.isAccessible()) {
            object.setAccessible(true);
        }
    }

    // Opening is only needed when the class of a public field is not public
    public static void ensureAccessible(Field field) {
        if (field != null && !field.isAccessible() && isAccessibleMember(field)
                && !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }

    public static boolean isAccessibleMember(Member member) {
        // Synthetic members count as not accessible even when public.
        return member != null && Modifier.isPublic(member.getModifiers()) && !member.isSynthetic();
    }

    public static boolean isPublicMember(Member member) {
        return member != null && Modifier.isPublic(member.getModifiers());
    }

    public static boolean isApplicable(Class<?>[] args, Class<?>[] params, boolean autoboxing) {
        // Arity must match exactly; varargs are not expanded.
        if (args.length != params.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            if (!isAssignable(args[i], params[i], autoboxing)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAssignable(Class<?> from, Class<?> to, boolean autoboxing) {
        if (from == null) {
            // A null argument type fits any reference parameter but no primitive.
            return !to.isPrimitive();
        }
        if (autoboxing) {
            if (from.isPrimitive() && !to.isPrimitive()) {
                // Boxing comes first, so an int argument can match Integer, Number or Object.
                from = convert(from, PRIMITIVES, WRAPPERS);
            } else if (!from.isPrimitive() && to.isPrimitive()) {
                // Unboxing applies only to wrapper types; any other reference type cannot match a
                // primitive.
                from = convert(from, WRAPPERS, PRIMITIVES);
                if (from == null) {
                    return false;
                }
            }
        }
        if (from.equals(to)) {
            return true;
        }
        // Example: int to long or double passes; long to int fails, and so do byte or short to
        // char; boolean matches only itself through equals.
        if (from.isPrimitive()) {
            // Primitives can only widen
            return to.isPrimitive() && PRIMITIVE_ORDER.indexOf(from) >= 0
                    && PRIMITIVE_ORDER.indexOf(from) < PRIMITIVE_ORDER.indexOf(to) && to != char.class;
        }
        return to.isAssignableFrom(from);
    }

    // Below 0: left is closer to the argument types
    public static int compareMatchCost(Class<?>[] left, Class<?>[] right, Class<?>[] actual) {
        // Ties give 0. Example: for an Integer argument, an Integer parameter costs 0 and Object
        // costs 2, so that left side wins.
        return Float.compare(totalCost(actual, left), totalCost(actual, right));
    }

    private static float totalCost(Class<?>[] actual, Class<?>[] params) {
        float cost = 0f;
        // Iterates over actual's length, so params must have at least that many entries.
        for (int i = 0; i < actual.length; i++) {
            cost += typeCost(actual[i], params[i]);
        }
        return cost;
    }

    private static float typeCost(Class<?> from, Class<?> to) {
        float cost = 0f;
        if (to.isPrimitive()) {
            if (!from.isPrimitive()) {
                // Unboxing costs 0.1 plus 0.1 per widening step: Integer to long costs 0.1 + 0.1 =
                // 0.2.
                cost += 0.1f;
                from = convert(from, WRAPPERS, PRIMITIVES);
            }
            // Example: byte to int costs 0.1 * (3 - 0) = 0.3; an exact primitive match costs 0.
            return cost + 0.1f * Math.max(0, PRIMITIVE_ORDER.indexOf(to) - PRIMITIVE_ORDER.indexOf(from));
        }
        if (from != null && from.isPrimitive()) {
            cost += 0.1f;
            // Boxing costs 0.1, then the wrapper's superclass chain is walked.
            from = convert(from, PRIMITIVES, WRAPPERS);
        }
        while (from != null && !to.equals(from)) {
            if (to.isInterface() && to.isAssignableFrom(from)) {
                // An interface match costs a flat 0.25 on top of the steps taken so far: ArrayList
                // to List costs 0.25.
                return cost + 0.25f;
            }
            // Each superclass step costs 1: String to Object costs 1.
            cost++;
            from = from.getSuperclass();
        }
        // null argument, or it only matches above Object
        return from == null ? cost + 1.5f : cost;
    }

    private static Class<?> convert(Class<?> type, List<Class<?>> from, List<Class<?>> to) {
        int index = from.indexOf(type);
        // Gives null when the type is not in the source list.
        return index < 0 ? null : to.get(index);
    }
}

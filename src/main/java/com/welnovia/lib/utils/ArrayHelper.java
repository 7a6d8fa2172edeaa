package com.welnovia.lib.utils;

public class ArrayHelper {
    /**
     * Zero-length arrays cannot be changed, so one shared instance serves every caller.
     */
    private static final Object[] EMPTY_OBJECTS = new Object[0];
    private static final Class<?>[] EMPTY_TYPES = new Class<?>[0];

    public static Object[] normalizeArgs(Object[] args) {
        // This never returns null.
        return args == null ? EMPTY_OBJECTS : args;
    }

    public static Class<?>[] normalizeTypes(Class<?>[] types) {
        return types == null ? EMPTY_TYPES : types;
    }

    // Type of each argument; a null argument's type stays null
    public static Class<?>[] typesOf(Object[] args) {
        if (args == null) {
            return null;
        }
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // getClass gives the runtime class, for example Integer rather than int.class for a
            // boxed int. Callers matching primitive parameters must allow for that.
            types[i] = args[i] == null ? null : args[i].getClass();
        }
        return types;
    }
}

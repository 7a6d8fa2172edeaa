package com.welnovia.lib.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ClassUtils {

    // All interfaces the class and its superclasses implement, nearest first, no duplicates
    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        LinkedHashSet<Class<?>> interfaces = new LinkedHashSet<>();
        // A null class gives an empty list.
        for (Class<?> type = cls; type != null; type = type.getSuperclass()) {
            addInterfaces(type, interfaces);
        }
        return new ArrayList<>(interfaces);
    }

    private static void addInterfaces(Class<?> cls, LinkedHashSet<Class<?>> interfaces) {
        for (Class<?> type : cls.getInterfaces()) {
            if (interfaces.add(type)) {
                addInterfaces(type, interfaces);
            }
        }
    }
}

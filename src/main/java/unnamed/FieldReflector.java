package unnamed;

import android.text.TextUtils;

import com.com.wechat.special.lib.MessageFormatter;
import com.com.wechat.special.lib.Messages;
import com.welnovia.lib.utils.ClassUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldReflector {
    private static Map<String, Field> fieldCache = null;

    static {
        fieldCache = new HashMap<String, Field>();
    }

    /**
     * Returns the value of the named field of the given object. The field is
     * looked up in the class hierarchy of the object.
     * 
     * @param obj
     *            the instance to read the field from
     * @param fieldName
     *            the name of the field to read
     * @return the field value
     * @throws IllegalAccessException
     *             if there is a problem reading the field
     */
    public static Object getFieldValue(Object obj, String fieldName) throws IllegalAccessException {
        Preconditions.checkArgument(obj != null, Messages.getErrorMessage(""));
        Class<?> clz = obj.getClass();
        Field field = findFieldInHierarchy(clz, fieldName, true);
        Preconditions.checkArgument(field != null, MessageFormatter.formatMessage(""), fieldName, clz);
        return getFieldValue(field, obj, false);
    }

    public static Object getFieldValue(Object obj, String fieldName, boolean forceAccess) throws IllegalAccessException {
        Preconditions.checkArgument(obj != null, Messages.getErrorMessage(""));
        Class<?> clz = obj.getClass();
        Field field = findFieldInHierarchy(clz, fieldName, forceAccess);
        Preconditions.checkArgument(field != null, MessageFormatter.formatMessage(""), fieldName, clz);
        return getFieldValue(field, obj, forceAccess);
    }

    /**
     * Returns the value of a field using a Field object.
     * 
     * @param field
     *            the field to get the value from
     * @param obj
     *            the object to extract the value from
     * @return the value of the field
     * @throws IllegalAccessException
     *             if there is a problem getting the field value
     */
    public static Object getFieldValue(Field field, Object obj) throws IllegalAccessException {
        return getFieldValue(field, obj, true);
    }

    public static Object getFieldValue(Field field, Object obj, boolean forceAccess) throws IllegalAccessException {
        Preconditions.checkArgument(field != null, Messages.getErrorMessage(""));
        if (forceAccess && !field.isAccessible()) {
            field.setAccessible(true);
        } else {
            MethodMatcher.ensureAccessible(field);
        }
        return field.get(obj);
    }

    public static Object getStaticFieldValue(Field field, boolean forceAccess) throws IllegalAccessException {
        Preconditions.checkArgument(field != null, Messages.getErrorMessage(""));
        Preconditions.checkArgument(Modifier.isStatic(field.getModifiers()), MessageFormatter.formatMessage(""), field.getName());
        return getFieldValue(field, (Object) null, forceAccess);
    }

    /**
     * Find a field.
     * 
     * Searches the given class, its superclasses and the related classes,
     * making the field accessible if needed.
     * 
     * @param clz
     *            The class on which to do the search.
     * @param fieldName
     *            The field to search for.
     * @return the Field object or <code>null</code> if the field does not
     *         exist.
     */
    public static Field findField(Class<?> clz, String fieldName) {
        return findFieldInHierarchy(clz, fieldName, true);
    }

    public static Field findDeclaredField(Class<?> clz, String fieldName, boolean forceAccess) {
        Preconditions.checkArgument(clz != null, Messages.getErrorMessage(""));
        Preconditions.checkArgument(!TextUtils.isEmpty(fieldName), MessageFormatter.formatMessage(""));
        try {
            Field field = clz.getDeclaredField(fieldName);
            if (MethodMatcher.isAccessibleMember(field)) {
                return field;
            } else if (forceAccess) {
                field.setAccessible(true);
                return field;
            }
        } catch (NoSuchFieldException e) {
        }
        return null;
    }

    /**
     * Sets the value of a static field of a given class.
     * 
     * @param clz
     *            the class where the field is searched
     * @param fieldName
     *            the field name to set
     * @param value
     *            the field new value
     * @throws IllegalAccessException
     *             if there is a problem setting the field value
     */
    public static void setStaticField(Class<?> clz, String fieldName, Object value) throws IllegalAccessException {
        Field field = findFieldInHierarchy(clz, fieldName, true);
        Preconditions.checkArgument(field != null, MessageFormatter.formatMessage(""), fieldName, clz);
        setStaticFieldValue(field, value, true);
    }

    /**
     * Sets a field value on a given object. Only the fields declared by the
     * object's own class are searched.
     * 
     * @param instance
     *            the object to set the value to
     * @param fieldName
     *            the field name to set
     * @param value
     *            the field new value
     * @throws IllegalAccessException
     *             if there is a problem setting the field value
     */
    public static void setField(Object instance, String fieldName, Object value) throws IllegalAccessException {
        Preconditions.checkArgument(instance != null, Messages.getErrorMessage(""));
        Class<?> clz = instance.getClass();
        Field field = findDeclaredField(clz, fieldName, true);
        Preconditions.checkArgument(field != null, MessageFormatter.formatMessage(""), clz.getName(), fieldName);
        setField(field, instance, value, false);
    }

    public static void setField(Object instance, String fieldName, Object value, boolean forceAccess) throws IllegalAccessException {
        Preconditions.checkArgument(instance != null, Messages.getErrorMessage(""));
        Class<?> clz = instance.getClass();
        Field field = findFieldInHierarchy(clz, fieldName, true);
        Preconditions.checkArgument(field != null, MessageFormatter.formatMessage(""), clz.getName(), fieldName);
        setField(field, instance, value, forceAccess);
    }

    public static void setField(Field field, Object instance, Object value) throws IllegalAccessException {
        setField(field, instance, value, true);
    }

    public static void setField(Field field, Object instance, Object value, boolean forceAccess) throws IllegalAccessException {
        Preconditions.checkArgument(field != null, MessageFormatter.formatMessage(""));
        if (forceAccess && !field.isAccessible()) {
            field.setAccessible(true);
        } else {
            MethodMatcher.ensureAccessible(field);
        }
        field.set(instance, value);
    }

    public static Object getStaticFieldValue(Class<?> clazz, String fieldName) throws IllegalAccessException {
        Field f = findFieldInHierarchy(clazz, fieldName, true);
        Preconditions.checkArgument(f != null, Messages.getErrorMessage(""), fieldName, clazz);
        return getStaticFieldValue(f, true);
    }

    private static Field findFieldInHierarchy(Class<?> instanceClass, String fieldName, boolean forceAccess) {
        Preconditions.checkArgument(instanceClass != null, MessageFormatter.formatMessage(""));
        Preconditions.checkArgument(!TextUtils.isEmpty(fieldName), Messages.getErrorMessage(""));
        String key = cacheKey(instanceClass, fieldName);
        Field field;
        synchronized (fieldCache) {
            field = fieldCache.get(key);
        }
        if (field != null) {
            if (forceAccess && !field.isAccessible()) {
                field.setAccessible(true);
            }
            return field;
        } else {
            Class<?> searchType = instanceClass;
            // Keep backing up the inheritance hierarchy.
            while (searchType != null) {
                try {
                    Field declared = searchType.getDeclaredField(fieldName);
                    if (Modifier.isPublic(declared.getModifiers())) {
                        field = declared;
                        break;
                    }
                    if (forceAccess) {
                        declared.setAccessible(true);
                        field = declared;
                        break;
                    }
                } catch (NoSuchFieldException e) {
                    //ignore
                }
                searchType = searchType.getSuperclass();
            }
            if (field == null) {
                List<Class<?>> list = ClassUtils.getAllInterfaces(instanceClass);
                for (Class<?> clz : list) {
                    try {
                        Field f = clz.getField(fieldName);
                        Preconditions.checkArgument(field == null, MessageFormatter.formatMessage(""), fieldName, instanceClass);
                        field = f;
                    } catch (NoSuchFieldException e) {
                        //ignore
                    }
                }
            }
            synchronized (fieldCache) {
                fieldCache.put(key, field);
            }
        }
        return field;
    }

    /**
     * Sets a field value on a given object.
     * 
     * @param target
     *            object to set the field to
     * @param fieldName
     *            field to set
     * @param value
     *            the field new value
     * @throws IllegalAccessException
     *             fail to set the value;
     */
    public static void setFieldValue(Object target, String fieldName, Object value) throws IllegalAccessException {
        setField(target, fieldName, value, true);
    }

    public static void setStaticFieldValue(Field field, Object value, boolean forceAccess) throws IllegalAccessException {
        Preconditions.checkArgument(field != null, MessageFormatter.formatMessage(""));
        Preconditions.checkArgument(Modifier.isStatic(field.getModifiers()), Messages.getErrorMessage(""), field.getDeclaringClass().getName(), field.getName());
        setField(field, (Object) null, value, forceAccess);
    }

    private static String cacheKey(Class<?> clazz, String name) {
        StringBuilder b = new StringBuilder();
        b.append(clazz.toString()).append(Messages.getErrorMessage("")).append(name);
        return b.toString();
    }
}

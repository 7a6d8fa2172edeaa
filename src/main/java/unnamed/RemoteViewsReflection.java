/*
 * Resolves, once at class load, a class whose name is built from the RemoteViews class name,
 * decoded text and "ReflectionAction", and lets callers test objects against it. If that class
 * cannot be loaded, the reference stays null and isReflectionAction answers false for every
 * object. The integer constants are plain values; ACTION_TYPE_2_ALT shares the value 2 with
 * ACTION_TYPE_2.
 */
package unnamed;

import android.widget.RemoteViews;

public class RemoteViewsReflection {
    static final int ACTION_TYPE_1 = 1;
    static final int ACTION_TYPE_2 = 2;
    static final int ACTION_TYPE_2_ALT = 2;
    static final int ACTION_TYPE_3 = 3;
    static final int ACTION_TYPE_4 = 4;
    static final int ACTION_TYPE_5 = 5;
    static final int ACTION_TYPE_6 = 6;
    static final int ACTION_TYPE_7 = 7;
    static final int ACTION_TYPE_8 = 8;
    static final int ACTION_TYPE_9 = 9;
    static final int ACTION_TYPE_10 = 10;
    static final int ACTION_TYPE_11 = 11;
    static final int ACTION_TYPE_12 = 12;
    static final int ACTION_TYPE_13 = 13;
    static final int ACTION_TYPE_14 = 14;
    static final int ACTION_TYPE_15 = 15;
    static final int ACTION_TYPE_16 = 16;
    private static Class reflectionActionClass;
    private static final String REFLECTION_ACTION_NAME = "ReflectionAction";

    public RemoteViewsReflection() {
    }

    /**
     * Returns false when the class was not found and also for null, since isInstance rejects null.
     */
    static boolean isReflectionAction(Object object) {
        Class actionClass = reflectionActionClass;
        return actionClass != null && actionClass.isInstance(object);
    }

    static {
        StringBuilder builder = new StringBuilder();
        // insert at index 0 on an empty builder has the same effect as append, putting the
        // RemoteViews name first.
        builder.insert(0, RemoteViews.class.getName());
        builder.append(com.com.wechat.special.lib.ClickThrottle.decodeText(""));
        builder.append("ReflectionAction");
        String className = builder.toString();

        try {
            // Class.forName also initializes the class if it is found.
            reflectionActionClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // the class stays null when it is not present
        }

    }
}

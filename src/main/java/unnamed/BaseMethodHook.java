package unnamed;

import android.content.Context;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hook for one method: beforeInvoke may change the arguments; when it returns true the original method is not called and the setResult value is the answer.
 */
public class BaseMethodHook {

    protected Context context;
    /**
     * Meaningful only when beforeInvoke returned true; it stays set until overwritten.
     */
    private Object result;

    public BaseMethodHook(Context context) {
        this.context = context;
    }

    protected boolean beforeInvoke(Object target, Method method, Object[] args) throws RemoteException,
            ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
        // By default the call is never handled, so the original method runs.
        return false;
    }

    /** Takes the first string argument as the caller package name: replaces it with the host package name, returns the original value. */
    public String getPackageArg(Object[] args) {
        // Example: args ("com.a", 5, "x") become (host package, 5, "x") and "com.a" is returned.
        // The result is null when no argument is a String.
        return replaceStringArg(args, findArgIndex(args, String.class));
    }

    /** Replaces the last string argument (e.g. opPackageName) with the host package name, returns the original value. */
    public String getSpecialArg(Object[] args) {
        int index = -1;
        // Keeps the last index, so with two string arguments only the second is replaced.
        for (int i = 0; args != null && i < args.length; i++) {
            if (args[i] instanceof String) {
                index = i;
            }
        }
        return replaceStringArg(args, index);
    }

    private String replaceStringArg(Object[] args, int index) {
        if (index < 0) {
            return null;
        }
        String packageName = (String) args[index];
        // Changes the caller's array in place, so the original call sees the host package name.
        args[index] = getStringValue();
        return packageName;
    }

    public Object getStringValue() {
        return context.getPackageName();
    }

    public Object getIntValue() {
        return Process.myUid();
    }

    public int findArgIndex(Object[] args, Class<?> type) {
        for (int i = 0; args != null && i < args.length; i++) {
            // isInstance is false for null, so a null argument is never matched.
            if (type.isInstance(args[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Clones run in the host process, so the user is this process's user. */
    public int getUserId() {
        // Every clone reports the same user as the host process.
        return UserHandle.myUserId();
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}

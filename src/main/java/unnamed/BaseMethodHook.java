package unnamed;

import android.content.Context;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 单个方法的钩子: beforeInvoke 可改参数; 返回 true 时不调原方法, 以 setResult 的值作答.
 */
public class BaseMethodHook {

    protected Context context;
    private Object result;

    public BaseMethodHook(Context context) {
        this.context = context;
    }

    protected boolean beforeInvoke(Object target, Method method, Object[] args) throws RemoteException,
            ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
        return false;
    }

    /** 第一个字符串参数视为调用方包名: 换成宿主包名, 返回原值. */
    public String getPackageArg(Object[] args) {
        return replaceStringArg(args, findArgIndex(args, String.class));
    }

    /** 最后一个字符串参数 (如 opPackageName) 换成宿主包名, 返回原值. */
    public String getSpecialArg(Object[] args) {
        int index = -1;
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
            if (type.isInstance(args[i])) {
                return i;
            }
        }
        return -1;
    }

    /** 分身在宿主进程里运行, 用户即本进程的用户. */
    public int getUserId() {
        return UserHandle.myUserId();
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}

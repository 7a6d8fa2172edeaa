/*
 * Method hook that rewrites selected call arguments before the call proceeds. One index picks a
 * String argument to replace, or ARG_ALL or ARG_SPECIAL to run the package or special argument
 * helpers instead. The other index picks an Integer argument to replace. A value of -1 disables
 * either index.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ArgumentPatchHook extends BaseMethodHook {

    public static final int ARG_ALL = -1000, ARG_SPECIAL = -2000;

    protected int intArgIndex;
    protected int stringArgIndex;

    public ArgumentPatchHook(Context context, int intArgIndex, int stringArgIndex) {
        super(context);
        this.intArgIndex = intArgIndex;
        this.stringArgIndex = stringArgIndex;
    }

    @Override
    protected boolean beforeInvoke(Object target, Method method, Object[] args) throws RemoteException,
            ClassNotFoundException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {

        if (args != null && args.length > 0) {
            // For ARG_ALL and ARG_SPECIAL the length test always passes, since both are negative.
            // Only a normal index needs args to be long enough and the slot to hold a String.
            if (stringArgIndex != -1 && args.length > stringArgIndex) {
                if (stringArgIndex == ARG_ALL) {
                    getPackageArg(args);
                } else if (stringArgIndex == ARG_SPECIAL) {
                    getSpecialArg(args);
                } else if (args[stringArgIndex] instanceof String) {
                    args[stringArgIndex] = getStringValue();
                }
            }
            // Precondition: intArgIndex must be -1 or a valid index into args, because it is used
            // here without a length check.
            if (intArgIndex != -1 && args[intArgIndex] instanceof Integer) {
                args[intArgIndex] = getIntValue();
            }
        }
        return super.beforeInvoke(target, method, args);
    }

}

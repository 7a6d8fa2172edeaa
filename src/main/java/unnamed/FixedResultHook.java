package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

/** Does not call the original method; answers with the given value. */
public class FixedResultHook extends BaseMethodHook {

    public FixedResultHook(Context context, Object result) {
        super(context);
        setResult(result);
    }

    /**
     * Always true, so HookManager.invoke answers with getResult() and never calls the original
     * method.
     */
    @Override
    protected boolean beforeInvoke(Object target, Method method, Object[] args) {
        return true;
    }
}

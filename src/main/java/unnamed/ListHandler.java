package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

/** 不调原方法, 直接以给定的值作答. */
public class ListHandler extends BaseMethodHook {

    public ListHandler(Context context, Object result) {
        super(context);
        setResult(result);
    }

    @Override
    protected boolean beforeInvoke(Object target, Method method, Object[] args) {
        return true;
    }
}

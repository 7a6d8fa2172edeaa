package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统服务的方法钩子: 按方法名登记钩子, 用动态代理包住原服务对象 (binderProxy).
 * 两套成员名 (getHookName/registerHooks/addHook 与 getTitle/buildItems/addItem) 指同一张表.
 */
public class HookManager implements InvocationHandler {

    protected Context context;
    protected Context itemTag;
    protected Object binderProxy;
    private final Map<String, BaseMethodHook> hooks = new HashMap<>();

    public HookManager(Context context) {
        this.context = context;
        this.itemTag = context;
        registerHooks();
        buildItems();
    }

    public String getHookName() {
        return getTitle();
    }

    public String getTitle() {
        return null;
    }

    public String getTag() {
        return getHookName();
    }

    protected void registerHooks() {
    }

    protected void buildItems() {
    }

    public void attachBinders() {
    }

    public void addHook(String name, BaseMethodHook hook) {
        hooks.put(name, hook);
    }

    public void addItem(String name, ListHandler handler) {
        addHook(name, handler);
    }

    /** 包住 binderProxy 的代理, 实现它的全部接口; 没有原对象时为 null. */
    public Object getBinder() {
        if (binderProxy == null) {
            return null;
        }
        List<Class<?>> interfaces = new ArrayList<>();
        for (Class<?> c = binderProxy.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (!interfaces.contains(i)) {
                    interfaces.add(i);
                }
            }
        }
        return Proxy.newProxyInstance(binderProxy.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[0]), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        BaseMethodHook hook = hooks.get(method.getName());
        if (hook != null && hook.beforeInvoke(binderProxy, method, args)) {
            return hook.getResult();
        }
        try {
            return method.invoke(binderProxy, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}

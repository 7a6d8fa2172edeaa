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
 * Method hooks for system services: hooks are registered by method name, and a dynamic proxy wraps the original service object (binderProxy).
 */
public class HookManager implements InvocationHandler {

    protected Context context;
    protected Object binderProxy;
    private final Map<String, BaseMethodHook> hooks = new HashMap<>();

    public HookManager(Context context) {
        this.context = context;
        // Runs from the constructor, before subclass field initializers, so overrides must not
        // rely on subclass fields.
        registerHooks();
    }

    public String getHookName() {
        return null;
    }

    public String getTag() {
        return getHookName();
    }

    protected void registerHooks() {
    }

    public void attachBinders() {
    }

    public void addHook(String name, BaseMethodHook hook) {
        // Keyed by method name only: all overloads share one hook, and a second hook under the
        // same name replaces the first.
        hooks.put(name, hook);
    }

    /** Proxy wrapping binderProxy, implementing all its interfaces; null when there is no original object. */
    public Object getBinder() {
        if (binderProxy == null) {
            return null;
        }
        List<Class<?>> interfaces = new ArrayList<>();
        // Walks superclasses so interfaces declared on parents are included; duplicates are
        // skipped because Proxy rejects a repeated interface.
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
        // The hook sees binderProxy, not the proxy; returning false falls through to the original
        // call with the same args.
        if (hook != null && hook.beforeInvoke(binderProxy, method, args)) {
            return hook.getResult();
        }
        try {
            return method.invoke(binderProxy, args);
        } catch (InvocationTargetException e) {
            // Unwraps so callers see the original exception, e.g. RemoteException, rather than
            // InvocationTargetException.
            throw e.getCause();
        }
    }
}

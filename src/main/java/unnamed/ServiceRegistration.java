package unnamed;

import android.content.Context;

/** 把调用方包名参数 (argIndex 处; -1 时取第一个字符串参数) 换成宿主包名. */
public class ServiceRegistration extends ArgumentPatchHook {

    public ServiceRegistration(Context context, int argIndex) {
        super(context, -1, argIndex == -1 ? ARG_ALL : argIndex);
    }
}

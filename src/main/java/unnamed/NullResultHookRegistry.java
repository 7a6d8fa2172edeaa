package unnamed;

import android.content.Context;

/** Hooks for one service: its one hooked method answers null without calling the service. */
public class NullResultHookRegistry extends HookManager {

    public NullResultHookRegistry(Context context) {
        super(context);
    }

    @Override
    public String getHookName() {
        return HttpClient.getValue("");
    }

    @Override
    protected void registerHooks() {
        addHook(HttpClient.getValue(""), new FixedResultHook(context, null));
    }

    @Override
    public String getTag() {
        return com.solrolor.lib.pay.HttpUtil.getValue("");
    }
}

package unnamed;

import android.content.Context;

/** Hooks for one service: its one hooked method answers null without calling the service. */
public class NullResultHookRegistry extends HookManager {

    public NullResultHookRegistry(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return HttpClient.getValue((Object) "");
    }

    @Override
    protected void buildItems() {
        addItem(HttpClient.getValue((Object) ""), new FixedResultHook(itemTag, null));
    }

    @Override
    public String getTag() {
        return com.solrolor.lib.pay.HttpUtil.getValue((Object) "");
    }
}

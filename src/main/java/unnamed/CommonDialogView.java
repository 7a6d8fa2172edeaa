package unnamed;

import android.content.Context;

public class CommonDialogView extends HookManager {

    public CommonDialogView(Context context) {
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

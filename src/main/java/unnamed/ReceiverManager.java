package unnamed;

import android.content.Context;

/**
 * Stand-in: 为分身登记广播接收者是系统的工作 (要加载分身的 APK), 这里只记下 Context, 不登记任何接收者.
 */
public class ReceiverManager {
    private static final ReceiverManager INSTANCE = new ReceiverManager();
    private Context context;

    public static ReceiverManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}

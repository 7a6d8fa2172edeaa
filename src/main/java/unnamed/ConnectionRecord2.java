package unnamed;

import android.content.ComponentName;

public class ConnectionRecord2 {
    public final ComponentName component;
    public boolean dead;

    public ConnectionRecord2(ComponentName component) {
        this.component = component;
    }

    // 解绑后连接失效
    public void unbind() {
        dead = true;
    }
}

package unnamed;

import android.content.ComponentName;

public class ConnectionRecord2 {
    public final ComponentName component;
    public boolean dead;

    public ConnectionRecord2(ComponentName component) {
        this.component = component;
    }

    // The connection is dead after unbinding
    public void unbind() {
        dead = true;
    }
}

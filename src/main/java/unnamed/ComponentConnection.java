package unnamed;

import android.content.ComponentName;

public class ComponentConnection {
    public final ComponentName component;
    /**
     * Set only by unbind and never reset to false.
     */
    public boolean dead;

    public ComponentConnection(ComponentName component) {
        this.component = component;
    }

    // The connection is dead after unbinding
    public void unbind() {
        dead = true;
    }
}

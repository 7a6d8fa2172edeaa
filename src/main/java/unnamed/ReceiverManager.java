package unnamed;

import android.content.Context;

/**
 * Stand-in: registering broadcast receivers for clones is the system's job (it needs the clone's APK loaded); this only keeps the Context and registers no receivers.
 */
public class ReceiverManager {
    private static final ReceiverManager INSTANCE = new ReceiverManager();
    private Context context;

    public static ReceiverManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the context; a second call replaces it and registers nothing.
     */
    public void init(Context context) {
        this.context = context;
    }
}

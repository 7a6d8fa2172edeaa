package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Stand-in for the OAID fetch (the device-identifier service of the phone vendors): this host has
 * no such service, so the callback always gets "".
 */
public class OaidHelper {
    public interface Callback {
        void onOaidResult(@NonNull String oaid);
    }

    public OaidHelper(Context context) {
    }

    public void getOaid(Callback callback) {
        callback.onOaidResult("");
    }
}

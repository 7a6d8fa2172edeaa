package unnamed;

import android.content.Intent;
import android.content.pm.ActivityInfo;

/**
 * Launch request carried in a stub Intent: the real Intent, info on the process hosting it, the user. Written by ActivityCenterImpl.
 */
public class PlaceRequest {
    public static final String EXTRA_INTENT = "place_intent";
    public static final String EXTRA_INFO = "place_info";
    public static final String EXTRA_USER_ID = "place_user_id";

    public Intent intent;
    public ActivityInfo processInfo;
    public int userId;

    public PlaceRequest(Intent stub) {
        // A stub without these extras gives null fields, which are not checked here.
        intent = stub.getParcelableExtra(EXTRA_INTENT);
        processInfo = stub.getParcelableExtra(EXTRA_INFO);
        // A missing user extra reads as user 0.
        userId = stub.getIntExtra(EXTRA_USER_ID, 0);
    }
}

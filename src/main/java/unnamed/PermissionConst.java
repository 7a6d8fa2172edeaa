package unnamed;

import android.Manifest;

/** Runtime permissions the app asks for. */
public class PermissionConst {
    /**
     * A dangerous permission, so it needs a runtime grant, not just a manifest entry.
     */
    public static final String PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
}

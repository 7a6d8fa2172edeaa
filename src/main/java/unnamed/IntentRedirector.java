package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.welnovia.lib.component.NativeManager;

import java.io.File;

/**
 * Intents in clone broadcasts that are rewritten before delivery.
 */
public class IntentRedirector {

    public static Intent redirect(Intent intent) {
        // Returns the same instance, unchanged.
        return intent;
    }

    // File Uris are replaced with the redirected path
    public static Intent redirectFile(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            // Only file Uris with a path are rewritten; the intent is changed in place and also
            // returned.
            intent.setData(Uri.fromFile(new File(NativeManager.getRedirectedPath(uri.getPath()))));
        }
        return intent;
    }
}

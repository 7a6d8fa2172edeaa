package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.welnovia.lib.component.NativeManager;

import java.io.File;

/**
 * 分身广播里要改写后再投递的 Intent.
 */
public class IntentRedirector {

    public static Intent redirect(Intent intent) {
        return intent;
    }

    // 文件 Uri 换成重定向后的路径
    public static Intent redirectFile(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            intent.setData(Uri.fromFile(new File(NativeManager.getRedirectedPath(uri.getPath()))));
        }
        return intent;
    }
}

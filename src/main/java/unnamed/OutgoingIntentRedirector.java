package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.com.wechat.special.lib.AboutDialog;
import com.welnovia.lib.component.NativeManager;
import com.welnovia.lib.component.stub.ChooserActionActivity;
import com.welnovo.lib.StringLookup;

import java.io.File;

/**
 * Intents that a clone starts (install, share, chooser, file and settings intents), rewritten in place before they leave.
 */
public class OutgoingIntentRedirector {

    public static final int RESULT_NONE = 1;
    public static final int RESULT_REDIRECTED = 2;
    public static final int RESULT_HANDLED = 3;

    public static int redirect(Intent intent, Context context, String destPkg, int taskId, Bundle ai, String userId, int user) {
        String companyPackageName = context.getPackageName();
        if (AboutDialog.unscramble("").equals(intent.getAction())
                || (StringLookup.resolve("").equals(intent.getAction()) && AboutDialog.unscramble("").equals(intent.getType()))) {
            if (!companyPackageName.equals(destPkg)) {
                if (isHostIntent(intent, context)) {
                    return RESULT_REDIRECTED;
                }
                return RESULT_HANDLED;
            }
        } else if ((StringLookup.resolve("").equals(intent.getAction()) || AboutDialog.unscramble("").equals(intent.getAction()))
                && "".equals(intent.getScheme())) {
            if (companyPackageName.equals(destPkg)) {
                return RESULT_HANDLED;
            }
            if (isPluginIntent(intent, context)) {
                return RESULT_REDIRECTED;
            }
        } else if (StringLookup.resolve("").equals(intent.getAction()) || AboutDialog.unscramble("").equals(intent.getAction()) || StringLookup.resolve("").equals(intent.getAction())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                redirectClipData(intent, context);
            } else {
                redirectFileUri(intent);
            }
            return RESULT_HANDLED;
        } else if (AboutDialog.unscramble("").equals(intent.getAction()) || StringLookup.resolve("").equals(intent.getAction())) {
            try {
                intent.putExtra(AboutDialog.unscramble(""), companyPackageName);
                return RESULT_HANDLED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!VersionCheck.hasPropertyValue()) {
            if (ChooserActionActivity.isChooserAction(intent)) {
                intent.setComponent(new ComponentName(context, ChooserActionActivity.class));
                intent.putExtra("", taskId);
                intent.putExtra("", ai);
                intent.putExtra("", userId);
                intent.putExtra("", user);
                return RESULT_HANDLED;
            } else if (intent.getScheme() != null && intent.getScheme().equals("")) {
                if (!(intent.getData() == null || intent.getAction() == null || !intent.getAction().startsWith(AboutDialog.unscramble("")))) {
                    intent.setData(Uri.parse(StringLookup.resolve("") + companyPackageName));
                    return RESULT_HANDLED;
                }
            }
        } else {
            try {
                if (StringLookup.resolve("").equals(intent.getComponent().getClassName())) {
                    intent.putExtra(AboutDialog.unscramble(""), AppContextHolder.getInstance().getValue());
                    intent.putExtra(StringLookup.resolve(""), companyPackageName);
                    return RESULT_HANDLED;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return RESULT_NONE;
    }

    private static void redirectClipData(Intent intent, Context context) {
        try {
            if (AboutDialog.unscramble("").equals(intent.getAction())) {
                ClipData clipData = intent.getClipData();
                Uri uri = clipData.getItemAt(0).getUri();
                String path = uri.getPath();
                String subPath = path.substring(path.indexOf(StringLookup.resolve(""), 1));
                String newPath = Environment.getExternalStorageDirectory().getAbsolutePath() + subPath;
                Uri newUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    newUri = FileProvider.getUriForFile(context, context.getPackageName() + AboutDialog.unscramble(""), new File(newPath));
                } else {
                    newUri = Uri.fromFile(new File(newPath));
                }
                ClipData.Item item = new ClipData.Item(newUri);
                intent.setClipData(new ClipData(clipData.getDescription(), item));
                intent.putExtra(StringLookup.resolve(""), newUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void redirectFileUri(Intent intent) {
        Uri inputUri = intent.getParcelableExtra(AboutDialog.unscramble(""));
        if (inputUri != null && "".equals(inputUri.getScheme())) {
            String outputPath = NativeManager.getRedirectedPath(inputUri.getPath());
            if (outputPath != null) {
                Uri outputUri = Uri.fromFile(new File(outputPath));
                intent.putExtra(StringLookup.resolve(""), outputUri);
            }
        }
    }

    private static boolean isHostIntent(Intent intent, Context context) {
        return false;
    }

    private static boolean isPluginIntent(Intent intent, Context context) {
        return false;
    }
}

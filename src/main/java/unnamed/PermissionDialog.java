/*
 * Dialog that shows a permission request message and, when the user agrees, starts an activity for
 * this app's package. The message is wrapped between two strings, and the view lookups in
 * initViews depend on the layout that onCreate sets first.
 */
package unnamed;

import com.hello.wxspmy.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.solrolor.lib.pay.HttpUtil;

public class PermissionDialog extends Dialog {
    private Context context;
    private String message;

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PermissionDialog(Context context, String message) {
        super(context, R.style.MyUsualDialog);
        this.context = context;
        this.message = message;
    }

    private void initViews() {
        StringBuilder builder = new StringBuilder();
        // The given message is placed between a prefix and a suffix string.
        builder.append(HttpUtil.getValue(""))
                .append(message)
                .append(DialogStrings.getValue(""));
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(builder.toString());
        findViewById(R.id.tv_agree).setOnClickListener(view -> onAgreeClicked(view));
        findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClicked(view));
    }

    private void onAgreeClicked(View view) {
        Intent intent = new Intent(HttpUtil.getValue(""));
        // The intent's data is a URI built from this app's package name, so the opened screen
        // targets this app.
        Uri uri = Uri.fromParts("", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setpermission);
        // The back key closes the dialog, but a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Must follow setContentView, since initViews finds its views in that layout.
        initViews();
    }
}

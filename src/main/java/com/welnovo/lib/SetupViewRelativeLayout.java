package com.welnovo.lib;

import android.app.Activity;
import android.widget.RelativeLayout;

public class SetupViewRelativeLayout extends RelativeLayout {
    private final RelativeLayout rootLayout;

    public SetupViewRelativeLayout(Activity activity, RelativeLayout rootLayout) {
        // The activity serves as this view's context.
        super(activity);
        this.rootLayout = rootLayout;
    }
}

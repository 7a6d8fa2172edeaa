package unnamed;

import android.content.Context;

/** Replaces the caller package name argument (at argIndex; -1 means the first string argument) with the host package name. */
public class HostPackageArgHook extends ArgumentPatchHook {

    public HostPackageArgHook(Context context, int argIndex) {
        // -1 is mapped to ARG_ALL; any other index is passed on as is.
        super(context, -1, argIndex == -1 ? ARG_ALL : argIndex);
    }
}

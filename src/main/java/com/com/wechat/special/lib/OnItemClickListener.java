/*
 * Callback that reports a tapped item view together with its position.
 */
package com.com.wechat.special.lib;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}

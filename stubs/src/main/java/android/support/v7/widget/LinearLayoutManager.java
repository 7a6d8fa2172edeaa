/*
 * Stand-in for the support library's LinearLayoutManager (not in this build): finds the first and last child of
 * its RecyclerView stand-in that show within the scrolled view, -1 when none does.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (isVisible(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public int findLastVisibleItemPosition() {
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            if (isVisible(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    private boolean isVisible(View child) {
        int top = recyclerView.getScrollY();
        return child.getBottom() > top && child.getTop() < top + recyclerView.getHeight();
    }
}

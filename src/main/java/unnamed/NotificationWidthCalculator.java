package unnamed;

import android.content.Context;

public class NotificationWidthCalculator {

    // 面板宽度减去两侧边距
    public int calculateWidth(Context context, int panelWidth, int height, int sidePadding) {
        return panelWidth - 2 * sidePadding;
    }
}

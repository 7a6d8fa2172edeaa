package unnamed;

import android.content.Context;

public class NotificationWidthCalculator {

    // Panel width minus the padding on both sides
    public int calculateWidth(Context context, int panelWidth, int height, int sidePadding) {
        return panelWidth - 2 * sidePadding;
    }
}

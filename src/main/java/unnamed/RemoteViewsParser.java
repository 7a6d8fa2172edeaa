package unnamed;

import android.app.PendingIntent;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.util.List;

public class RemoteViewsParser {
    // 视图 id -> 点击时发出的 PendingIntent
    private final SparseArray<PendingIntent> clickIntents = new SparseArray<>();

    public RemoteViewsParser(RemoteViews views) {
        try {
            List<?> actions = (List<?>) FieldReflector.getFieldValue(views, "mActions", true);
            if (actions == null) {
                return;
            }
            for (Object action : actions) {
                PendingIntent intent = readClickIntent(action);
                if (intent != null) {
                    clickIntents.put((Integer) FieldReflector.getFieldValue(action, "mViewId", true), intent);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static PendingIntent readClickIntent(Object action) throws IllegalAccessException {
        Field field = FieldReflector.findField(action.getClass(), "mResponse");
        Object response = field == null ? null : FieldReflector.getFieldValue(field, action);
        return response == null ? null : (PendingIntent) FieldReflector.getFieldValue(response, "mPendingIntent", true);
    }

    public int getActionCount() {
        return clickIntents.size();
    }

    // 原视图上可点的控件在目标布局里也有时, 把点击意图挂到目标上
    public void bindActions(RemoteViews target, View drawn, View source) {
        for (int i = 0; i < clickIntents.size(); i++) {
            int viewId = clickIntents.keyAt(i);
            if (source != null && source.findViewById(viewId) != null && drawn != null && drawn.findViewById(viewId) != null) {
                target.setOnClickPendingIntent(viewId, clickIntents.valueAt(i));
            }
        }
    }
}

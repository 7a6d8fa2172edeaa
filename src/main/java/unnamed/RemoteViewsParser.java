package unnamed;

import android.app.PendingIntent;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.util.List;

public class RemoteViewsParser {
    // View id -> PendingIntent sent on click
    private final SparseArray<PendingIntent> clickIntents = new SparseArray<>();

    public RemoteViewsParser(RemoteViews views) {
        try {
            // mActions is a private field of RemoteViews; any failure reading it leaves the map
            // empty instead of throwing.
            List<?> actions = (List<?>) FieldReflector.getFieldValue(views, "mActions", true);
            if (actions == null) {
                return;
            }
            for (Object action : actions) {
                PendingIntent intent = readClickIntent(action);
                if (intent != null) {
                    // Two actions on the same view id keep the later intent.
                    clickIntents.put((Integer) FieldReflector.getFieldValue(action, "mViewId", true), intent);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static PendingIntent readClickIntent(Object action) throws IllegalAccessException {
        // Actions without an mResponse field, that is no click response, yield null and are
        // skipped.
        Field field = FieldReflector.findField(action.getClass(), "mResponse");
        Object response = field == null ? null : FieldReflector.getFieldValue(field, action);
        return response == null ? null : (PendingIntent) FieldReflector.getFieldValue(response, "mPendingIntent", true);
    }

    public int getActionCount() {
        return clickIntents.size();
    }

    // When a clickable view of the original is also in the target layout, attach its click intent to the target
    public void bindActions(RemoteViews target, View drawn, View source) {
        for (int i = 0; i < clickIntents.size(); i++) {
            int viewId = clickIntents.keyAt(i);
            // An id is bound only when both views contain it; a null view binds nothing.
            if (source != null && source.findViewById(viewId) != null && drawn != null && drawn.findViewById(viewId) != null) {
                target.setOnClickPendingIntent(viewId, clickIntents.valueAt(i));
            }
        }
    }
}

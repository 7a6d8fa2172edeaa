package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.hello.wxspmy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationViewBuilderTest {
    @Test
    public void rendersACloneNotificationIntoTheHostTemplate() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationViewBuilder builder = new NotificationViewBuilder(new NotificationDelegate());

        RemoteViews plain = new RemoteViews(context.getPackageName(), R.layout.custom_notification_lite);
        RemoteViews result = builder.buildRemoteViews("key", context, plain, false, true);
        assertEquals(context.getPackageName(), result.getPackage());
        assertEquals(R.layout.custom_notification_lite, result.getLayoutId());

        // A clone view with a click action gets the template that keeps room for the actions,
        // but only when the seek bar is hidden.
        RemoteViews clickable = new RemoteViews(context.getPackageName(), R.layout.custom_notification_lite);
        clickable.setOnClickPendingIntent(R.id.im_main, PendingIntent.getActivity(context, 0,
                new Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE));
        assertEquals(R.layout.custom_notification,
                builder.buildRemoteViews("key", context, clickable, true, true).getLayoutId());
        assertEquals(R.layout.custom_notification_lite,
                builder.buildRemoteViews("key", context, clickable, true, false).getLayoutId());
    }
}

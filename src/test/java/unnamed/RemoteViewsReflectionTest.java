package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RemoteViews;

import com.hello.wxspmy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteViewsReflectionTest {
    @Test
    public void reflectionActionIsNotRecognisedWhileItsClassNameIsHidden() throws Exception {
        RemoteViews views = new RemoteViews("com.hello.wxspmy", R.layout.custom_notification_lite);
        // setTextViewText records one action, read back here from the private mActions list.
        views.setTextViewText(R.id.im_main, "text");
        Object action = ((List<?>) FieldReflector.getFieldValue(views, "mActions")).get(0);
        assertEquals("ReflectionAction", action.getClass().getSimpleName());
        // The separator inside the class name is hidden text (""), so the RemoteViewsReflectionAction class is not found
        assertFalse(RemoteViewsReflection.isReflectionAction(action));
        // A null argument gives false without throwing.
        assertFalse(RemoteViewsReflection.isReflectionAction(null));
    }
}

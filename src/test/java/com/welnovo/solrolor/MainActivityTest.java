package com.welnovo.solrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.hello.wxspmy.R;
import com.solrolor.lib.DoubleOpenActivity;
import com.solrolor.lib.selectapp.SelectAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonOpensItsTarget() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes each intent it returns, so the checks must follow the
        // click order.
        activity.findViewById(R.id.main_start).performClick();
        assertEquals(DoubleOpenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.main_choose).performClick();
        assertEquals(SelectAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both dialogs stop in their constructors on a hidden colour (Color.parseColor("")).
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> activity.findViewById(R.id.main_effects).performClick());
        // The exception escapes performClick, so each dialog is built synchronously inside its
        // click handler.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> activity.findViewById(R.id.main_member).performClick());
    }
}

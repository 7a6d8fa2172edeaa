package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solrolor.lib.bean.GetSplashADResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdDisplayPolicyTest {

    /**
     * Stored state is kept per position, so each test uses its own position (5 and 6) to stay
     * independent.
     */
    private static AdDisplayPolicy policy(int position, int proportion, int frequency, int interval) {
        GetSplashADResponse.ProportionsBean bean = new GetSplashADResponse.ProportionsBean();
        bean.setAdtype(3);
        bean.setProportion(proportion);
        bean.setFrequency(frequency);
        bean.setIntervaltime(interval);
        return new AdDisplayPolicy(RuntimeEnvironment.getApplication(), bean, position);
    }

    @Test
    public void showIsRecordedThenIntervalThenDailyCap() {
        Context context = RuntimeEnvironment.getApplication();
        AdDisplayPolicy policy = policy(5, 10, 2, 60);
        // The first call shows the ad and records the time. An immediate second call falls inside
        // the 60 interval.
        assertEquals(AdDisplayPolicy.STATE_SHOWN, policy.getState());
        assertEquals(AdDisplayPolicy.STATE_INTERVAL, policy.getState());

        // The last show time is stored under the hidden file name "" and key "" + position; set it back to before the interval
        PrefsStore.putLong(context, "", "5", 0L);
        assertEquals(AdDisplayPolicy.STATE_SHOWN, policy.getState());
        // Reset again, so that only the daily count of 2 can stop the third show.
        PrefsStore.putLong(context, "", "5", 0L);
        // The date format is a hidden string, so the day's key never changes: once frequency is reached it stays at the daily cap
        assertEquals(AdDisplayPolicy.STATE_DAILY_CAP, policy.getState());
    }

    @Test
    public void totalCapComesBeforeInterval() {
        // After one show the second call reports the cap rather than the interval, although the
        // interval would also apply.
        AdDisplayPolicy policy = policy(6, 1, 5, 60);
        assertEquals(AdDisplayPolicy.STATE_SHOWN, policy.getState());
        assertEquals(AdDisplayPolicy.STATE_FREQUENCY_CAP, policy.getState());
    }
}

/*
 * Decides whether an ad of one type may be shown at one position, using counters kept through
 * PrefsStore. getState checks three limits in turn and returns the first one hit: a running show
 * count against proportion, the time since the last show against intervalTime seconds, and today's
 * count against frequency. Only when all three pass does it record the show by raising both counts
 * and storing the current time, so each call to getState that passes uses up a slot.
 */
package unnamed;

import android.content.Context;

import com.solrolor.lib.bean.GetSplashADResponse;

public class AdDisplayPolicy {
    /**
     * State codes returned by getState; only STATE_SHOWN means the show was recorded.
     */
    public static final int STATE_FREQUENCY_CAP = 4;
    public static final int STATE_DAILY_CAP = 3;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_INTERVAL = 1;

    private Context context;
    public int position;
    public int adType;
    public int proportion;
    public int intervalTime;
    public int frequency;

    /**
     * The limits are copied out of the response bean once; later changes to the bean are not seen.
     */
    public AdDisplayPolicy(Context context, GetSplashADResponse.ProportionsBean proportionsBean, int position) {
        this.context = context;
        this.position = position;
        this.adType = proportionsBean.getAdtype();
        this.proportion = proportionsBean.getProportion();
        this.intervalTime = proportionsBean.getIntervaltime();
        this.frequency = proportionsBean.getFrequency();
    }

    public int getState() {
        String countPrefsName = com.welnovia.lib.utils.StringDecoder.decode("");
        String countKeyPrefix = TextCipher.decode("");
        // The key joins position and adType, so each pair keeps its own total, which starts at 0
        // when nothing is stored.
        int shownCount = PrefsStore.getInt(context, countPrefsName, countKeyPrefix + position + com.welnovia.lib.utils.StringDecoder.decode("") + adType, 0);
        // With proportion 0 this returns the cap state at once, even on the first call.
        if (shownCount >= proportion) {
            return STATE_FREQUENCY_CAP;
        }

        String timePrefsName = TextCipher.decode("");
        String timeKeyPrefix = com.welnovia.lib.utils.StringDecoder.decode("");
        long lastShowTime = PrefsStore.getLong(context, timePrefsName, timeKeyPrefix + position, 0L);
        // Example: with intervalTime 30 and the last show 20 s ago, 20000 − 30000 is negative, so
        // STATE_INTERVAL. A position never shown reads 0 and passes.
        long passedTime = System.currentTimeMillis() - lastShowTime - intervalTime * 1000;
        if (passedTime <= 0) {
            return STATE_INTERVAL;
        }

        // The date string comes from SimpleDateFormat with the default time zone, so the daily
        // count starts over whenever the formatted date changes.
        String today = formatDate(System.currentTimeMillis());

        String dailyPrefsPrefix = TextCipher.decode("");
        String dailyKeyPrefix = TextCipher.decode("");
        // Daily counts are kept per position and adType and keyed by the formatted date, so each
        // new day reads 0.
        int todayCount = PrefsStore.getInt(context, dailyPrefsPrefix
                + position + com.welnovia.lib.utils.StringDecoder.decode("") + adType, dailyKeyPrefix + today, 0);
        if (todayCount >= frequency) {
            return STATE_DAILY_CAP;
        }

        // The names and keys are built with the same decoder calls as the reads above, so the
        // stored values are the ones the next call checks.
        String countPrefsName2 = com.welnovia.lib.utils.StringDecoder.decode("");
        String countKeyPrefix2 = TextCipher.decode("");
        PrefsStore.putInt(context, countPrefsName2, countKeyPrefix2 + position
                + com.welnovia.lib.utils.StringDecoder.decode("") + adType, shownCount + 1);

        String timePrefsName2 = TextCipher.decode("");
        String timeKeyPrefix2 = com.welnovia.lib.utils.StringDecoder.decode("");
        PrefsStore.putLong(context, timePrefsName2, timeKeyPrefix2
                + position, System.currentTimeMillis());

        String dailyPrefsPrefix2 = TextCipher.decode("");
        String dailyKeyPrefix2 = TextCipher.decode("");
        PrefsStore.putInt(context, dailyPrefsPrefix2
                + position + com.welnovia.lib.utils.StringDecoder.decode("") + adType,
                dailyKeyPrefix2 + today, todayCount + 1);

        // Reached only after all three checks pass and all three values have been written.
        return STATE_SHOWN;
    }

    /**
     * A new formatter is made per call, so no SimpleDateFormat, which is not thread-safe, is
     * shared between threads.
     */
    public static String formatDate(long timestamp) {
        java.util.Date date = new java.util.Date(timestamp);
        String datePattern = com.welnovia.lib.utils.StringDecoder.decode("");
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(datePattern);
        return sdf.format(date);
    }

    // Walks the string from the end, XOR-ing characters alternately with 0x63 and 0x32
    public static String decodeChars(Object input) {
        // Non-String input throws ClassCastException. Example: for a 3-character string, index 2
        // is XOR-ed with 0x63, index 1 with 0x32 and index 0 with 0x63, so which key a character
        // gets depends on the parity of the length.
        String str = (String) input;
        char[] buf = new char[str.length()];
        for (int i = buf.length - 1; i >= 0; i--)
        {
            char c0;
            c0 = str.charAt(i);
            buf[i] = (char) (c0 ^ 99);
            // This post-decrement and the loop's own i-- move two places per pass; the break stops
            // at index 0, so an odd length never reads index -1.
            if (i-- <= 0) break;
            c0 = str.charAt(i);
            buf[i] = (char) (c0 ^ 50);
        }
        return new String(buf, 0, buf.length);
    }
}

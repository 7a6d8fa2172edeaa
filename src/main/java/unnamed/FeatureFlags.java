package unnamed;

/**
 * Feature switches. Those that no code sets keep Java's defaults.
 */
public class FeatureFlags {
    /**
     * Until set, booleans are false, armType is 0 and the strings are null.
     */
    public static boolean skipIntro;
    public static boolean skipOat;
    public static boolean hhEnabled;
    public static int armType;
    public static boolean payEnabled;
    public static boolean enablePayCheck;
    public static boolean loginEnabled;
    public static boolean accountEnabled;
    public static boolean uidEnabled;
    public static boolean enabled;
    public static boolean refundEnabled;
    public static boolean ENABLED;
    public static boolean adShown;
    public static String DEFAULT_SHARE_DATA;
    public static String DEFAULT_SHARE_URL;
}

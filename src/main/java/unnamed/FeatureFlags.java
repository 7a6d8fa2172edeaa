package unnamed;

/**
 * 功能开关. 没有代码赋值的开关保持 Java 默认值.
 */
public class FeatureFlags {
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

/*
 * String helpers: a null-or-empty test and the standard 31-based string hash.
 */
package unnamed;

import java.util.regex.Pattern;

public class StringUtils {
    public static final Pattern EMPTY_PATTERN = Pattern.compile("");


    public static boolean isEmpty(String value) {
        return value == null || value.length() <= 0;
    }

    /**
     * Example: "ab" gives 31 * 97 + 98 = 3105. An empty string gives 0, and null throws because
     * length is called.
     */
    public static int stringHash(String value) {
        int hash = 0;
        if (value.length() > 0) {
            char[] chars = value.toCharArray();

            for (int i = 0; i < chars.length; ++i) {
                hash = 31 * hash + chars[i];
            }
        }

        return hash;
    }


}

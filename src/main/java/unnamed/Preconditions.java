package unnamed;

public class Preconditions {

    // Throws IllegalArgumentException when the condition does not hold
    public static void checkArgument(boolean expression, String message, Object... values) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(message, values));
        }
    }

    /**
     * Unlike checkArgument, the message is not formatted, so a % in it needs no escaping.
     */
    public static void check(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}

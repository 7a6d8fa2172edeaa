package unnamed;

/**
 * Virtual user of the current process: all clones run in the app's own process, i.e. user 0.
 */
public class CallerIdentity {
    public static int getCurrentUserId() {
        // Always 0, whatever the caller or thread.
        return 0;
    }
}

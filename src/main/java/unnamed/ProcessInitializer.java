package unnamed;

/**
 * Stand-in: replacing system service binders when the server process starts is something only the system can do; this does nothing.
 */
public class ProcessInitializer {
    private static final ProcessInitializer INSTANCE = new ProcessInitializer();

    public static ProcessInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Has no effect, so calls in any number or order change nothing.
     */
    public void initialize() {
    }
}

package unnamed;

/**
 * Callback of a launch request.
 */
public interface LaunchCallback {
}

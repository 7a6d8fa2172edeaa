package unnamed;

/**
 * Options of a launch request.
 */
public class LaunchOptions {
}

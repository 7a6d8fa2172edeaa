package unnamed;

/**
 * 启动请求的回调.
 */
public interface LaunchCallback {
}

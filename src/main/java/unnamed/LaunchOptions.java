package unnamed;

/**
 * 启动请求的选项.
 */
public class LaunchOptions {
}

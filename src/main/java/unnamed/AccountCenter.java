package unnamed;

/**
 * 账户中心的服务端实现.
 */
public class AccountCenter extends IAccountCenter.Stub {
    private static final AccountCenter INSTANCE = new AccountCenter();

    public static AccountCenter getInstance() {
        return INSTANCE;
    }
}

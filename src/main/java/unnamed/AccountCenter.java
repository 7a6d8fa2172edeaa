package unnamed;

/**
 * Server-side implementation of the account center.
 */
public class AccountCenter extends IAccountCenter.Stub {
    /**
     * Single instance, created when the class loads; getInstance always returns it.
     */
    private static final AccountCenter INSTANCE = new AccountCenter();

    public static AccountCenter getInstance() {
        return INSTANCE;
    }
}

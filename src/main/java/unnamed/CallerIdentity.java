package unnamed;

/**
 * 当前进程所属的虚拟用户: 分身都在应用自己的进程里, 即用户 0.
 */
public class CallerIdentity {
    public static int getCurrentUserId() {
        return 0;
    }
}

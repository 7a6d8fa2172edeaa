package unnamed;

/** Result of a notice or consent dialog. */
public interface NoticeCallback {
    void onResult(int code);
}

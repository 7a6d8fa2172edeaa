package unnamed;

/** Whether faceunity has been initialized in the current GL context. */
public class FaceUnityState {
    /**
     * Not volatile, so a read on another thread may see a stale value.
     */
    public static boolean deviceReady = false;
}

package unnamed;

/** faceunity 是否已在当前 GL 环境里初始化过. */
public class FaceUnityState {
    public static boolean deviceReady = false;
}

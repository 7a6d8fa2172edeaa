package unnamed;

import android.os.Build;

/**
 * Stand-in for the engine's reflective handle on the ART runtime, which this host does not run:
 * valueMethod.call hands back the device's primary ABI as the runtime value.
 */
public class RuntimeMirror {

    public static final ValueMethod valueMethod = new ValueMethod();

    public static class ValueMethod {
        public Object call(Object[] args) {
            // args are ignored; every call returns the same value.
            return Build.SUPPORTED_ABIS[0];
        }
    }
}

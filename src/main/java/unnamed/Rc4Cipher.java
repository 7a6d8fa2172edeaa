/*
 * RC4 stream cipher. createState runs the key schedule into an Rc4State; apply XORs bytes in place
 * with keystream and saves both indices back. Successive calls on one state therefore continue one
 * stream. Because it is a plain XOR, running the output through a fresh state built from the same
 * key restores the input.
 */
package unnamed;

public class Rc4Cipher {

    public static byte[] apply(byte[] data) {
        if (data == null) {
            return null;
        }
        Rc4State state = createState("");
        if (state == null) {
            return null;
        } else {
            return apply(data, state);
        }
    }


    /**
     * Overwrites the array it is given and returns that same array.
     */
    public static byte[] apply(byte[] data, Rc4State state) {
        if (data == null || state == null) {
            return null;
        } else {
            int index1 = state.index;
            int index2 = state.secondIndex;
            for (int i = 0; i < data.length; i++) {
                index1++;
                index1 %= 256;
                // sbox entries stay within 0..255, so each sum is at most 510 and % 256 keeps
                // every index in range.
                index2 = (state.sbox[index1] + index2) % 256;
                int tmp = state.sbox[index1];
                state.sbox[index1] = state.sbox[index2];
                state.sbox[index2] = tmp;
                int index3 = (state.sbox[index1] + state.sbox[index2]) % 256;
                data[i] = (byte) (data[i] ^ state.sbox[index3]);
            }
            // Saved so the next call resumes the keystream rather than restarting it.
            state.index = index1;
            state.secondIndex = index2;
            return data;
        }
    }

    // Builds the RC4 state from the key; returns null for a null or empty key.
    public static Rc4State createState(String key) {
        if (key == null) {
            return null;
        } else {
            Rc4State state = new Rc4State();
            for (int i = 0; i < 256; i++) {
                state.sbox[i] = i;
            }
            state.index = 0;
            state.secondIndex = 0;
            int k = 0;
            int j = 0;
            // Key schedule. k walks the key cyclically, e.g. a 3-char key is used at positions
            // 0,1,2,0,1,2 while i runs to 255.
            for (int i = 0; i < 256; i++) {
                try {
                    j = (state.sbox[i] + key.charAt(k) + j) % 256;
                    int tmp = state.sbox[i];
                    state.sbox[i] = state.sbox[j];
                    state.sbox[j] = tmp;
                    k++;
                    k %= key.length();
                } catch (Exception ignored) {
                    // Any exception during scheduling yields null rather than a partial state.
                    return null;
                }
            }
            return state;
        }
    }

    public static class Rc4State {
        public int[] sbox = new int[256];
        public int index;
        public int secondIndex;
    }

}

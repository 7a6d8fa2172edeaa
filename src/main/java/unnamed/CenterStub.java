package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base class of the engine server's centers: registers itself under its descriptor, keeps the server's Context.
 */
public abstract class CenterStub extends Binder implements IInterface {
    /**
     * Null until init is called.
     */
    protected Context context;

    protected CenterStub(String descriptor) {
        // Registers this object under the descriptor, so queryLocalInterface finds it in the same
        // process.
        this.attachInterface(this, descriptor);
    }

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

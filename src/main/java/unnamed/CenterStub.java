package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 引擎服务端各个中心的基类: 以描述符登记自己, 记下服务端的 Context.
 */
public abstract class CenterStub extends Binder implements IInterface {
    protected Context context;

    protected CenterStub(String descriptor) {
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

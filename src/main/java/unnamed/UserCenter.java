package unnamed;

import android.content.Context;

import com.welnovia.lib.utils.ParcelEx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心的服务端实现: 虚拟用户列表存在应用自己的文件里, 至少有用户 0.
 */
public class UserCenter extends IUserCenter.Stub {
    private static final UserCenter INSTANCE = new UserCenter();
    private final List<ParcelableInfo> users = new ArrayList<>();
    private File storeFile;

    public static UserCenter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        storeFile = new File(context.getFilesDir(), "mult_users");
        synchronized (users) {
            users.clear();
            users.addAll(ParcelEx.readList(storeFile, ParcelableInfo.CREATOR));
            if (users.isEmpty()) {
                users.add(new ParcelableInfo(0, null, 0));
                ParcelEx.writeList(storeFile, users);
            }
        }
    }

    private ParcelableInfo findUser(int userId) {
        for (ParcelableInfo user : users) {
            if (user.id == userId) {
                return user;
            }
        }
        return null;
    }

    @Override
    public List<ParcelableInfo> getUsers(boolean verified) {
        synchronized (users) {
            return new ArrayList<>(users);
        }
    }

    /** 取该用户; 还没有时以 name 为名新建并存下. */
    @Override
    public ParcelableInfo getUser(String name, int userId) {
        synchronized (users) {
            ParcelableInfo user = findUser(userId);
            if (user == null) {
                user = new ParcelableInfo(userId, name, 0);
                users.add(user);
                ParcelEx.writeList(storeFile, users);
            }
            return user;
        }
    }

    /** 该用户是否存在. */
    @Override
    public boolean checkState(int userId) {
        synchronized (users) {
            return findUser(userId) != null;
        }
    }
}

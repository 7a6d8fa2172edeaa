package unnamed;

import android.content.Context;

import com.welnovia.lib.utils.ParcelEx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Server-side implementation of the user center: the virtual user list is kept in the app's own file, with at least user 0.
 */
public class UserCenter extends IUserCenter.Stub {
    /**
     * Created eagerly, so every caller shares one list.
     */
    private static final UserCenter INSTANCE = new UserCenter();
    private final List<ParcelableInfo> users = new ArrayList<>();
    private File storeFile;

    public static UserCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before getUser, which writes to storeFile. It replaces the in-memory list with the
     * file's contents.
     */
    public void init(Context context) {
        storeFile = new File(context.getFilesDir(), "mult_users");
        synchronized (users) {
            users.clear();
            users.addAll(ParcelEx.readList(storeFile, ParcelableInfo.CREATOR));
            // An empty or unreadable store is seeded with user 0 and saved, so the list always has
            // at least one user.
            if (users.isEmpty()) {
                users.add(new ParcelableInfo(0, null, 0));
                ParcelEx.writeList(storeFile, users);
            }
        }
    }

    /**
     * The caller must hold the users lock. On duplicate ids the first match wins.
     */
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
            // Callers get a copy so they can iterate without the lock. The entries themselves are
            // shared, and the verified flag is ignored.
            return new ArrayList<>(users);
        }
    }

    /** Gets the user; if missing, creates it with name as its name and saves it. */
    @Override
    public ParcelableInfo getUser(String name, int userId) {
        synchronized (users) {
            ParcelableInfo user = findUser(userId);
            if (user == null) {
                user = new ParcelableInfo(userId, name, 0);
                users.add(user);
                // The whole list is rewritten each time a user is added.
                ParcelEx.writeList(storeFile, users);
            }
            return user;
        }
    }

    /** Whether the user exists. */
    @Override
    public boolean checkState(int userId) {
        synchronized (users) {
            return findUser(userId) != null;
        }
    }
}

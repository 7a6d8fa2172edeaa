package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.function.Consumer;

/**
 * Runtime-permission request in the RxPermissions library's shape: {@code request(perms)} names the
 * permissions, {@code subscribe(consumer)} asks for them through the activity and tells the consumer
 * whether all were granted.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    /**
     * Passed with the request but not checked when the result arrives.
     */
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Request request(String... permissions) {
        return new Request(permissions);
    }

    public class Request {
        private final String[] permissions;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        public void subscribe(Consumer<Boolean> consumer) {
            boolean granted = true;
            for (String permission : permissions) {
                // An empty permission list counts as granted, so the consumer gets true without
                // any request.
                granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                consumer.accept(true);
                return;
            }
            ResultFragment fragment = new ResultFragment();
            fragment.consumer = consumer;
            FragmentManager manager = activity.getFragmentManager();
            // commitNow attaches the fragment first, since requestPermissions throws on an
            // unattached fragment.
            manager.beginTransaction().add(fragment, TAG).commitNow();
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    /** Headless fragment that receives the permission result. */
    public static class ResultFragment extends Fragment {
        /**
         * Not kept when the activity is recreated; a result after that reaches no consumer.
         */
        Consumer<Boolean> consumer;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Removes itself, so repeated requests do not pile up fragments under the same tag.
            getFragmentManager().beginTransaction().remove(this).commit();
            if (consumer != null) {
                consumer.accept(granted);
            }
        }
    }
}

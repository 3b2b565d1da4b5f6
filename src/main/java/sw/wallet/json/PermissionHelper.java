/*
 * Built through PermissionBuilder, which must set both the activity and the callback before
 * requestPermissions is used. requestPermissions asks the system only for permissions not yet
 * granted, or calls back at once if none are missing; the activity's result must be handed to
 * handlePermissionResult, which calls back only if every result is a grant.
 */
package sw.wallet.json;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions not yet granted and tells the callback once all of them are.
 */
public class PermissionHelper {
    private Activity activity;
    private PermissionCallback callback;

    public void requestPermissions(List<String> permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With two of two already granted, missing is empty and the callback fires synchronously,
        // without any dialog.
        if (missing.isEmpty()) {
            callback.onPermissionsGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, ends without calling back.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // One denial among several ends here with no callback at all.
                return;
            }
        }
        callback.onPermissionsGranted(requestCode);
    }

    public static class PermissionBuilder {
        private final PermissionHelper helper = new PermissionHelper();

        public PermissionBuilder setActivity(Activity activity) {
            helper.activity = activity;
            return this;
        }

        public PermissionBuilder setCallback(PermissionCallback callback) {
            helper.callback = callback;
            return this;
        }

        public PermissionHelper build() {
            return helper;
        }
    }

    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode);
    }
}

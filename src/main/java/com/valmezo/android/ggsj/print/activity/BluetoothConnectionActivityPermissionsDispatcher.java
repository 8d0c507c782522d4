/*
 * Gates BluetoothConnectionActivity.loadData behind the coarse-location runtime permission.
 * loadDataWithPermissionCheck calls loadData at once when the permission is already held. When the
 * system says a rationale is due, it hands a PermissionRequest to showWhy; otherwise it asks the
 * system directly with request code 5. The activity must forward its permission result to
 * onRequestPermissionsResult, which matches that same code and routes a denial to gotoSetting or
 * requestAgain.
 */
package com.valmezo.android.ggsj.print.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BluetoothConnectionActivityPermissionsDispatcher {
    private static final String[] PERMISSION_LOADDATA = {"android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Request code shared by every requestPermissions call here and by the case in
     * onRequestPermissionsResult; changing one without the others leaves results unmatched.
     */
    private static final int REQUEST_LOADDATA = 5;

    private BluetoothConnectionActivityPermissionsDispatcher() {
    }

    static void loadDataWithPermissionCheck(BluetoothConnectionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, new String[]{"android.permission.ACCESS_COARSE_LOCATION"})) {
            target.loadData();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, new String[]{"android.permission.ACCESS_COARSE_LOCATION"})) {
            target.showWhy(new BluetoothConnectionActivityLoadDataPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 5);
        }
    }

    static void onRequestPermissionsResult(BluetoothConnectionActivity target, int requestCode, int[] grantResults) {
        // Any other request code falls to the default branch and is ignored, so other permission
        // results in the activity pass through untouched.
        switch (requestCode) {
            case 5:
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    // After a denial, no rationale usually means the user chose not to be asked
                    // again, so the settings screen is the only route left; otherwise the activity
                    // may ask once more.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, new String[]{"android.permission.ACCESS_COARSE_LOCATION"})) {
                        target.gotoSetting();
                        return;
                    } else {
                        target.requestAgain();
                        return;
                    }
                } else {
                    target.loadData();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Holds the activity weakly so a rationale dialog that outlives the activity does not keep it
     * in memory; both callbacks do nothing once it is gone.
     */
    private static final class BluetoothConnectionActivityLoadDataPermissionRequest implements PermissionRequest {
        private final WeakReference<BluetoothConnectionActivity> weakTarget;

        private BluetoothConnectionActivityLoadDataPermissionRequest(BluetoothConnectionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            BluetoothConnectionActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, BluetoothConnectionActivityPermissionsDispatcher.PERMISSION_LOADDATA, 5);
            }
        }

        /**
         * Declining the rationale is handled like a denial that can still be retried.
         */
        public void cancel() {
            BluetoothConnectionActivity target = this.weakTarget.get();
            if (target != null) {
                target.requestAgain();
            }
        }
    }
}

/*
 * Gates SplashActivity's phone-state work behind the READ_PHONE_STATE runtime permission.
 * requestPermissionWithPermissionCheck calls target.requestPermission at once when the permission
 * is already held. Otherwise it asks the system, or first shows the activity's rationale through
 * showWhy. The activity must forward its result callback to onRequestPermissionsResult to finish
 * the flow: a denial leads to the settings screen when the system will no longer prompt, or to
 * requestAgain when it still will.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    /**
     * Ties the system's result callback to this request; any other code is ignored.
     */
    private static final int REQUEST_REQUESTPERMISSION = 31;

    private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.READ_PHONE_STATE"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showWhy(new SplashActivityRequestPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermission();
                } else {
                    // If no rationale is wanted after a denial, the user chose not to be asked
                    // again, so only the settings screen can grant the permission.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                        target.gotoSetting();
                    } else {
                        // Neverask box is not checked; ask for permission again
                        target.requestAgain();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class SplashActivityRequestPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale prompt does not keep the activity alive; proceed and
         * cancel do nothing once the activity is gone.
         */
        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityRequestPermissionPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<SplashActivity>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }
    }
}

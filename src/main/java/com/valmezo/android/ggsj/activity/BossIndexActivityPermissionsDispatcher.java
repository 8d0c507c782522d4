/*
 * Puts the camera permission in front of BossIndexActivity.requestPermission(type). If the
 * permission is already held, the call runs at once. Otherwise a pending request that remembers
 * the type is stored in a static field and is either passed to the activity's showWhy for a
 * rationale or sent to the system with request code 7. The activity must forward its permission
 * results to onRequestPermissionsResult. That method runs the pending call on grant, routes a
 * denial to gotoSetting or requestAgain, and then clears the pending request.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BossIndexActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTPERMISSION = 7;

    private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CAMERA"};

    /**
     * Holds at most one outstanding request; a new check replaces it, and any result for code 7
     * clears it.
     */
    private static GrantableRequest PENDING_REQUESTPERMISSION;

    private BossIndexActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(BossIndexActivity target, String type) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission(type);
        } else {
            PENDING_REQUESTPERMISSION = new BossIndexActivityRequestPermissionPermissionRequest(target, type);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showWhy(PENDING_REQUESTPERMISSION);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(BossIndexActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_REQUESTPERMISSION != null) {
                        PENDING_REQUESTPERMISSION.grant();
                    }
                } else {
                    // A denial with no rationale left to show, meaning the user chose not to be
                    // asked again, sends the user to settings; otherwise the activity asks again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                        target.gotoSetting();
                    } else {
                        target.requestAgain();
                    }
                }
                PENDING_REQUESTPERMISSION = null;
                break;
            default:
                break;
        }
    }

    private static final class BossIndexActivityRequestPermissionPermissionRequest implements GrantableRequest {
        /**
         * Weak so that a stored pending request doesn't keep a finished activity alive; each
         * callback does nothing once the activity is gone.
         */
        private final WeakReference<BossIndexActivity> weakTarget;

        private final String type;

        private BossIndexActivityRequestPermissionPermissionRequest(BossIndexActivity target, String type) {
            this.weakTarget = new WeakReference<BossIndexActivity>(target);
            this.type = type;
        }

        @Override
        public void proceed() {
            BossIndexActivity target = weakTarget.get();
            if (target == null) return;
            // Called from the rationale UI when the user agrees. It uses the same request code so
            // the result comes back to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            BossIndexActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }

        @Override
        public void grant() {
            BossIndexActivity target = weakTarget.get();
            if (target == null) return;
            target.requestPermission(type);
        }
    }
}

/*
 * Runs the camera permission flow for AboutMeActivity. If the permission is already held, it calls
 * requestPermission at once. Otherwise it stores a pending request, then either shows the
 * rationale or asks the system. onRequestPermissionsResult finishes the flow for request code 0:
 * on success it grants the pending request, and on failure it chooses between the settings dialog
 * and the denial toast. The pending request is cleared in both cases.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class AboutMeActivityPermissionsDispatcher {
    private static final int REQUEST_REQUESTPERMISSION = 0;

    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CAMERA"};

    /**
     * Carries the type from the request to the result. It is static, so only one request can be
     * pending at a time, and a new request replaces the old one.
     */
    private static GrantableRequest PENDING_REQUESTPERMISSION;

    private AboutMeActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(AboutMeActivity target, String type) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission(type);
        } else {
            PENDING_REQUESTPERMISSION = new RequestPermissionRequest(target, type);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showWhy(PENDING_REQUESTPERMISSION);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(AboutMeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_REQUESTPERMISSION != null) {
                        PENDING_REQUESTPERMISSION.grant();
                    }
                } else {
                    // After a denial, the absence of a rationale means the system will not prompt
                    // again, so the settings route is offered instead of the toast.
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

    /**
     * Holds the activity weakly so that a pending request does not keep a finished activity alive.
     * Each callback does nothing once the activity has been collected.
     */
    private static final class RequestPermissionRequest implements GrantableRequest {
        private final WeakReference<AboutMeActivity> weakTarget;

        private final String type;

        private RequestPermissionRequest(AboutMeActivity target,String type) {
            this.weakTarget = new WeakReference<>(target);
            this.type = type;
        }

        @Override
        public void proceed() {
            AboutMeActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            AboutMeActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }

        @Override
        public void grant() {
            AboutMeActivity target = weakTarget.get();
            if (target == null) return;
            target.requestPermission(type);
        }
    }
}

/*
 * Gates BookActivity.requestPermission behind the camera permission. It runs the action at once if
 * the permission is granted, shows the activity's showWhy explanation when Android says a
 * rationale is due, and otherwise asks the system directly. The activity must forward its
 * permission results to onRequestPermissionsResult, which matches them by request code.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BookActivityPermissionsDispatcher {
    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CAMERA"};
    private static final int REQUEST_REQUESTPERMISSION = 6;

    private BookActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(BookActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.showWhy(new BookActivityRequestPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }
    }

    /**
     * Grant runs the action. A denial with no rationale to show, which Android reports once
     * further prompts are blocked, leads to gotoSetting. Any other denial calls requestAgain, and
     * other request codes are ignored.
     */
    static void onRequestPermissionsResult(BookActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                    target.gotoSetting();
                } else {
                    target.requestAgain();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to showWhy so the explanation can proceed (ask the system again) or cancel
     * (requestAgain). It holds the activity weakly, so both calls do nothing once the activity has
     * been collected.
     */
    private static final class BookActivityRequestPermissionPermissionRequest implements permissions.dispatcher.PermissionRequest {
        private final WeakReference<BookActivity> weakTarget;

        private BookActivityRequestPermissionPermissionRequest(BookActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BookActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            BookActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }
    }
}

/*
 * Runs the camera permission flow for PhotoPickerFragment. requestPermissionWithPermissionCheck
 * either calls requestPermission directly, asks the fragment to explain itself through showWhy, or
 * starts a system request. onRequestPermissionsResult then routes the answer to requestPermission,
 * gotoSetting or requestAgain. The fragment must forward its permission results here for the flow
 * to finish.
 */
package me.iwf.photopicker.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhotoPickerFragmentPermissionsDispatcher {
    private static final int REQUEST_REQUESTPERMISSION = 24;
    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CAMERA"};

    private PhotoPickerFragmentPermissionsDispatcher() {
    }

    static void requestPermissionWithPermissionCheck(PhotoPickerFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.showWhy(new PhotoPickerFragmentRequestPermissionPermissionRequest(target));
        } else {
            // The literal 24 equals REQUEST_REQUESTPERMISSION, and onRequestPermissionsResult
            // ignores every other code.
            target.requestPermissions(PERMISSION_REQUESTPERMISSION, 24);
        }
    }

    static void onRequestPermissionsResult(PhotoPickerFragment target, int requestCode, int[] grantResults) {
        if (requestCode == 24) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.requestPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.gotoSetting();
            } else {
                target.requestAgain();
            }
        }
    }

    private static final class PhotoPickerFragmentRequestPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending explanation prompt does not keep the fragment alive; once the
         * fragment is collected, proceed and cancel do nothing.
         */
        private final WeakReference<PhotoPickerFragment> weakTarget;

        private PhotoPickerFragmentRequestPermissionPermissionRequest(PhotoPickerFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PhotoPickerFragment target = this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(PhotoPickerFragmentPermissionsDispatcher.PERMISSION_REQUESTPERMISSION, 24);
            }
        }

        @Override
        public void cancel() {
            PhotoPickerFragment target = this.weakTarget.get();
            if (target != null) {
                target.requestAgain();
            }
        }
    }
}

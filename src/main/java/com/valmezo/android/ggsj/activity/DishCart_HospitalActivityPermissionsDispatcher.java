/*
 * Runs DishCart_HospitalActivity.requestPermission only once the camera permission is held.
 * requestPermissionWithPermissionCheck calls it at once when the permission is granted. Otherwise
 * it either hands the activity a PermissionRequest through showWhy, or asks the system directly
 * under request code 10. The activity must forward its onRequestPermissionsResult here, so that
 * the answer reaches requestPermission, gotoSetting or requestAgain.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DishCart_HospitalActivityPermissionsDispatcher {
  /**
   * Request code checked in onRequestPermissionsResult; results under any other code fall to the
   * default branch and are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 10;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CAMERA"};

  private DishCart_HospitalActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(DishCart_HospitalActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        // Rationale path: the activity shows its explanation, then calls proceed to ask the system
        // or cancel to fall back to requestAgain.
        target.showWhy(new DishCart_HospitalActivityRequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(DishCart_HospitalActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {
        // After a denial, a false rationale check means the system will no longer show the
        // permission dialog, so the user is sent to settings; otherwise the activity may ask
        // again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
          target.gotoSetting();
        } else {
          target.requestAgain();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class DishCart_HospitalActivityRequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending rationale request does not keep a finished activity alive; proceed and
     * cancel return quietly if it was collected.
     */
    private final WeakReference<DishCart_HospitalActivity> weakTarget;

    private DishCart_HospitalActivityRequestPermissionPermissionRequest(DishCart_HospitalActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override  
    public void proceed() {
      DishCart_HospitalActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      DishCart_HospitalActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}

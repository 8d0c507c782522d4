/*
 * Runs ReceiveMealsActivity.requestPermission only once CALL_PHONE is granted, using the
 * PermissionsDispatcher library. If the permission is held the action runs at once. If the system
 * says a rationale is due, the activity's showWhy gets a request object to proceed or cancel;
 * otherwise the system is asked directly. The activity must forward onRequestPermissionsResult
 * here to finish the flow.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReceiveMealsActivityPermissionsDispatcher {
  /**
   * This code ties the system's answer back to this flow; results with other codes fall to the
   * default branch and are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 26;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  private ReceiveMealsActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(ReceiveMealsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new ReceiveMealsActivityRequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(ReceiveMealsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {
        // When a denial comes with no rationale due, the user has typically chosen not to be asked
        // again, so gotoSetting is called instead of permissionDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
          target.gotoSetting();
        } else {
          target.permissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class ReceiveMealsActivityRequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * The weak reference keeps a pending rationale from holding the activity alive; proceed and
     * cancel do nothing once it is gone.
     */
    private final WeakReference<ReceiveMealsActivity> weakTarget;

    private ReceiveMealsActivityRequestPermissionPermissionRequest(ReceiveMealsActivity target) {
      this.weakTarget = new WeakReference<ReceiveMealsActivity>(target);
    }

    @Override
    public void proceed() {
      ReceiveMealsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      ReceiveMealsActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}

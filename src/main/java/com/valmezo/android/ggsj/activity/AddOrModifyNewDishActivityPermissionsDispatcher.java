/*
 * Runs the storage-read permission flow for AddOrModifyNewDishActivity. If read access is already
 * held, requestPermissionWithPermissionCheck calls the activity's requestPermission() at once.
 * Otherwise it shows the activity's rationale or asks the system directly. The activity must
 * forward its onRequestPermissionsResult here, where request code 1 is matched and the grant
 * results choose between requestPermission(), gotoSetting() and requestAgain().
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddOrModifyNewDishActivityPermissionsDispatcher {
  /**
   * Request code that ties the system's answer back to this flow; onRequestPermissionsResult
   * ignores any other code.
   */
  private static final int REQUEST_REQUESTPERMISSION = 1;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private AddOrModifyNewDishActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(AddOrModifyNewDishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      // When a rationale should be shown, showWhy gets control and must call proceed or cancel on
      // the request to continue the flow.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new AddOrModifyNewDishActivityRequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(AddOrModifyNewDishActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {
        // A denial with no rationale to show usually means the system will not prompt again, so
        // the user is sent to settings; otherwise requestAgain() is called.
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

  private static final class AddOrModifyNewDishActivityRequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * Weak so that a pending rationale does not keep a finished activity alive; proceed and cancel
     * do nothing once the activity has been collected.
     */
    private final WeakReference<AddOrModifyNewDishActivity> weakTarget;

    private AddOrModifyNewDishActivityRequestPermissionPermissionRequest(AddOrModifyNewDishActivity target) {
      this.weakTarget = new WeakReference<AddOrModifyNewDishActivity>(target);
    }

    @Override
    public void proceed() {
      AddOrModifyNewDishActivity target = weakTarget.get();
      if (target == null) return;
      // Uses the same request code, so the answer lands in the REQUEST_REQUESTPERMISSION branch.
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      AddOrModifyNewDishActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}

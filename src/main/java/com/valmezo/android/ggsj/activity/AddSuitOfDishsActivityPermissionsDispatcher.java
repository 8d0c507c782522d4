/*
 * Gates AddSuitOfDishsActivity.requestPermission behind the READ_EXTERNAL_STORAGE permission.
 * requestPermissionWithPermissionCheck calls it at once when the permission is held. Otherwise it
 * either gives showWhy a PermissionRequest so the activity can explain first, or asks the system
 * directly. The activity must pass its permission results to onRequestPermissionsResult, which
 * routes the answer to requestPermission, gotoSetting or requestPermissionDenied.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({"WeakerAccess","unused"})
final class AddSuitOfDishsActivityPermissionsDispatcher {
  // Request code used both by the direct request and by proceed(); results arriving with any other
  // code fall to the default branch and are ignored.
  private static final int REQUEST_REQUESTPERMISSION = 2;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private AddSuitOfDishsActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(AddSuitOfDishsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new AddSuitOfDishsActivityRequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(AddSuitOfDishsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {
        // When the permission is refused and no rationale would be shown, the user has usually
        // chosen not to be asked again, so they are sent to settings; otherwise the refusal is
        // reported as a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
          target.gotoSetting();
        } else {
          target.requestPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  // Holds the activity only weakly so a pending rationale dialog does not keep a destroyed
  // activity alive; proceed and cancel do nothing once it has been collected.
  private static final class AddSuitOfDishsActivityRequestPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<AddSuitOfDishsActivity> weakTarget;

    private AddSuitOfDishsActivityRequestPermissionPermissionRequest(AddSuitOfDishsActivity target) {
      this.weakTarget = new WeakReference<AddSuitOfDishsActivity>(target);
    }

    @Override
    public void proceed() {
      AddSuitOfDishsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      AddSuitOfDishsActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermissionDenied();
    }
  }
}

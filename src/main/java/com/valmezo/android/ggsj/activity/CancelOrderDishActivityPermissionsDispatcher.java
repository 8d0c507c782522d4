/*
 * Runs the location-permission flow around showMenuPop for CancelOrderDishActivity.
 * showMenuPopWithPermissionCheck calls showMenuPop at once if ACCESS_FINE_LOCATION is already
 * held. Otherwise it either gives showWhy a request object or asks the system directly with
 * request code 9. onRequestPermissionsResult maps the answer for that code to showMenuPop,
 * gotoSetting or requestAgain.
 */
package com.valmezo.android.ggsj.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CancelOrderDishActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWMENUPOP = 9;

  private static final String[] PERMISSION_SHOWMENUPOP = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private CancelOrderDishActivityPermissionsDispatcher() {
  }

  static void showMenuPopWithPermissionCheck(@NonNull CancelOrderDishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWMENUPOP)) {
      target.showMenuPop();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWMENUPOP)) {
        target.showWhy(new CancelOrderDishActivityShowMenuPopPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWMENUPOP, REQUEST_SHOWMENUPOP);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull CancelOrderDishActivity target, int requestCode, @NonNull int[] grantResults) {
    // Only REQUEST_SHOWMENUPOP is handled; results for any other request code are ignored.
    switch (requestCode) {
      case REQUEST_SHOWMENUPOP:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showMenuPop();
        } else {
          // After a denial, no rationale means the system will not ask again, so gotoSetting runs;
          // otherwise requestAgain only shows a toast.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWMENUPOP)) {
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

  private static final class CancelOrderDishActivityShowMenuPopPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending dialog does not keep a finished activity alive; proceed and cancel
     * do nothing once the activity is gone.
     */
    private final WeakReference<CancelOrderDishActivity> weakTarget;

    private CancelOrderDishActivityShowMenuPopPermissionRequest(CancelOrderDishActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      CancelOrderDishActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWMENUPOP, REQUEST_SHOWMENUPOP);
    }

    @Override
    public void cancel() {
      CancelOrderDishActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}

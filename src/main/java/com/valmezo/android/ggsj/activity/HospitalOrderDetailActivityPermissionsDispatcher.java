/*
 * Runs the CALL_PHONE permission flow for HospitalOrderDetailActivity. callWithPermissionCheck
 * dials at once when the permission is held. Otherwise it either shows the activity's rationale or
 * asks the system under request code 12. The system's answer returns through
 * onRequestPermissionsResult, which dials on grant or picks the blocked or denied handler. The
 * rationale request holds the activity only weakly.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HospitalOrderDetailActivityPermissionsDispatcher {
  /**
   * Must match the code checked in onRequestPermissionsResult; the history screen uses 13.
   */
  private static final int REQUEST_CALL = 12;

  private static final String[] PERMISSION_CALL = new String[] {"android.permission.CALL_PHONE"};

  private HospitalOrderDetailActivityPermissionsDispatcher() {
  }

  static void callWithPermissionCheck(HospitalOrderDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
      target.call();
    } else {
      // The rationale path defers the system prompt until the user proceeds in the dialog.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
        target.showWhy(new HospitalOrderDetailActivityCallPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
      }
    }
  }

  static void onRequestPermissionsResult(HospitalOrderDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.call();
        } else {
          // A denial with no rationale owed means the user blocked further prompts, so settings is
          // offered instead.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
        break;
      // Results for other request codes are ignored.
      default:
        break;
    }
  }

  private static final class HospitalOrderDetailActivityCallPermissionRequest implements PermissionRequest {
    /**
     * Weak so a pending dialog does not keep a finished activity alive; proceed and cancel then do
     * nothing.
     */
    private final WeakReference<HospitalOrderDetailActivity> weakTarget;

    private HospitalOrderDetailActivityCallPermissionRequest(HospitalOrderDetailActivity target) {
      this.weakTarget = new WeakReference<HospitalOrderDetailActivity>(target);
    }

    @Override
    public void proceed() {
      HospitalOrderDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
    }

    @Override
    public void cancel() {
      HospitalOrderDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}

/*
 * Gates HospitalOrderListActivity.requestPermission behind the CALL_PHONE runtime permission. With
 * the permission held, the call runs at once. Otherwise the phone number is parked in a static
 * pending request and either the rationale dialog or the system prompt is shown. The activity
 * forwards onRequestPermissionsResult here, which grants the pending request or routes the denial,
 * then clears it.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HospitalOrderListActivityPermissionsDispatcher {
  /**
   * Identifies this prompt in onRequestPermissionsResult; results with any other code are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 14;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  /**
   * Static, so only one pending call exists at a time. A newer request replaces an older
   * unanswered one, and it is cleared after each result for code 14.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private HospitalOrderListActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(HospitalOrderListActivity target,
      String userPhone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(userPhone);
    } else {
      PENDING_REQUESTPERMISSION = new HospitalOrderListActivityRequestPermissionPermissionRequest(target, userPhone);
      // The rationale path does not prompt by itself: the dialog calls proceed on the pending
      // request to reach the system prompt.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(HospitalOrderListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_REQUESTPERMISSION != null) {
          PENDING_REQUESTPERMISSION.grant();
        }
      } else {
        // A denial with no rationale still allowed is treated as "never ask again" and leads to
        // the settings dialog; otherwise it is a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
          target.gotoSetting();
        } else {
          target.permissionDenied();
        }
      }
      // Cleared on both outcomes, so a later result with code 14 cannot replay an old call.
      PENDING_REQUESTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  /**
   * Keeps the activity weakly so a parked request does not hold a destroyed activity in memory.
   * Each action silently does nothing once the activity has been collected.
   */
  private static final class HospitalOrderListActivityRequestPermissionPermissionRequest implements GrantableRequest {
    private final WeakReference<HospitalOrderListActivity> weakTarget;

    private final String userPhone;

    private HospitalOrderListActivityRequestPermissionPermissionRequest(HospitalOrderListActivity target,
        String userPhone) {
      this.weakTarget = new WeakReference<>(target);
      this.userPhone = userPhone;
    }

    @Override
    public void proceed() {
      HospitalOrderListActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      // Sends the same permission array and request code as the direct path, so the result lands
      // in the same branch.
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      HospitalOrderListActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.permissionDenied();
    }

    @Override
    public void grant() {
      HospitalOrderListActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.requestPermission(userPhone);
    }
  }
}

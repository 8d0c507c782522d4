/*
 * Runs the CALL_PHONE permission flow for the history screen while keeping the number to dial.
 * When the permission is held it dials at once. Otherwise it stores a pending request with the
 * phone in a static field, then shows the rationale or asks the system under code 13. On the
 * result, a grant replays the pending request, which dials the stored number, and a denial goes to
 * gotoSetting or permissionDenied. Each code-13 result clears the pending request.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HospitalOrderHistoryActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSION = 13;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  /**
   * Static and shared across instances, so it holds at most one pending dial, and a newer tap
   * replaces an older one.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private HospitalOrderHistoryActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(HospitalOrderHistoryActivity target,
      String phone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(phone);
    } else {
      // Stored before either branch so the system result can still find the number after a
      // rationale.
      PENDING_REQUESTPERMISSION = new HospitalOrderHistoryActivityRequestPermissionPermissionRequest(target, phone);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(HospitalOrderHistoryActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          // Dials only when a pending request exists.
          if (PENDING_REQUESTPERMISSION != null) {
            PENDING_REQUESTPERMISSION.grant();
          }
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
        // Cleared after every code-13 result so a later grant cannot replay an old number.
        PENDING_REQUESTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class HospitalOrderHistoryActivityRequestPermissionPermissionRequest implements GrantableRequest {
    private final WeakReference<HospitalOrderHistoryActivity> weakTarget;

    /**
     * Kept so the dial can happen after the asynchronous grant.
     */
    private final String phone;

    private HospitalOrderHistoryActivityRequestPermissionPermissionRequest(HospitalOrderHistoryActivity target,
        String phone) {
      this.weakTarget = new WeakReference<HospitalOrderHistoryActivity>(target);
      this.phone = phone;
    }

    @Override
    public void proceed() {
      HospitalOrderHistoryActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      HospitalOrderHistoryActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      HospitalOrderHistoryActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(phone);
    }
  }
}

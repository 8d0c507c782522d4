/*
 * Checks and requests the CALL_PHONE permission for OrderHistoryActivity before it dials a number.
 * requestPermissionWithPermissionCheck either dials at once or stores a pending request holding
 * the phone number. The activity's onRequestPermissionsResult later resolves that request through
 * onRequestPermissionsResult here.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderHistoryActivityPermissionsDispatcher {
  /**
   * Request code that ties the system's permission result back to this check.
   */
  private static final int REQUEST_REQUESTPERMISSION = 19;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  /**
   * Static so the phone number survives until the system result arrives; only one pending call is
   * kept, so a second request before the result replaces the first.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private OrderHistoryActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(OrderHistoryActivity target, String phone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(phone);
    } else {
      // Stored before either branch, so both the rationale path and the direct request end with a
      // grant that dials this number.
      PENDING_REQUESTPERMISSION = new OrderHistoryActivityRequestPermissionPermissionRequest(target, phone);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(OrderHistoryActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REQUESTPERMISSION != null) {
            PENDING_REQUESTPERMISSION.grant();
          }
        } else {
          // After a denial, no rationale usually means the user chose not to be asked again, so
          // the activity points to settings; otherwise it reports the denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
              target.gotoSetting();
          }else{
        	  target.permissionDenied();
          }
        }
        // Cleared after any result for this code so a later grant can't dial an old number.
        PENDING_REQUESTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class OrderHistoryActivityRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak so a pending request doesn't keep a destroyed activity alive; each callback returns
     * silently once it's gone.
     */
    private final WeakReference<OrderHistoryActivity> weakTarget;

    private final String phone;

    private OrderHistoryActivityRequestPermissionPermissionRequest(OrderHistoryActivity target, String phone) {
      this.weakTarget = new WeakReference<OrderHistoryActivity>(target);

      this.phone = phone;

    }

    @Override
    public void proceed() {
      OrderHistoryActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      OrderHistoryActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
    	 OrderHistoryActivity target = weakTarget.get();
         if (target == null) return;
      target.requestPermission(phone);
    }
  }
}

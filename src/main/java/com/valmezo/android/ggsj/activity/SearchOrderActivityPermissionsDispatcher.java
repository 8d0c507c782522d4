/*
 * Gates the activity's phone-call action behind the CALL_PHONE runtime permission.
 * requestPermissionWithPermissionCheck runs the action at once when the permission is held.
 * Otherwise it parks the phone number in a static pending request, then either hands that request
 * to the activity's rationale dialog or asks the system directly. The activity must forward its
 * permission result to onRequestPermissionsResult. That method runs the parked action on success,
 * routes a denial to settings or to a denied callback, and clears the pending request.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchOrderActivityPermissionsDispatcher {
  /**
   * Request code sent with every permission request here and matched in
   * onRequestPermissionsResult; results carrying any other code are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 29;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CALL_PHONE"};

  /**
   * Static slot shared by the check and the result callback; it holds one outstanding request, so
   * a second check before the result replaces the first phone number.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private SearchOrderActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(SearchOrderActivity target,
      String phone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(phone);
    } else {
      PENDING_REQUESTPERMISSION = new SearchOrderActivityRequestPermissionPermissionRequest(target, phone);
      // When a rationale should be shown, the activity gets the pending request and continues
      // through its proceed or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(SearchOrderActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_REQUESTPERMISSION != null) {
          PENDING_REQUESTPERMISSION.grant();
        }
      }else {
          // A denial with no rationale to show is treated as permanent, so the user is sent to the
          // settings screen instead of being asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
              target.gotoSetting();
          }else {

              target.permissionDenied();
          }
      }

          // Cleared after both grant and denial so a later result cannot replay an old phone
          // number.
          PENDING_REQUESTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class SearchOrderActivityRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak reference so a parked request does not keep a destroyed activity alive; each callback
     * below does nothing once the activity is gone.
     */
    private final WeakReference<SearchOrderActivity> weakTarget;

    private final String phone;

    private SearchOrderActivityRequestPermissionPermissionRequest(SearchOrderActivity target,
        String phone) {
      this.weakTarget = new WeakReference<SearchOrderActivity>(target);
      this.phone = phone;
    }

    @Override
    public void proceed() {
      SearchOrderActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      SearchOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      SearchOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(phone);
    }
  }
}

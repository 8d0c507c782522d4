/*
 * Gates the phone call behind the CALL_PHONE runtime permission. If the permission is already
 * held, the call starts at once. Otherwise a pending request that holds the number is stored in a
 * static field, and either the rationale dialog is shown or the system is asked directly. The
 * result for the matching request code grants the pending call or routes to gotoSetting or
 * permissionDenied. The pending request is then cleared.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchHospitalOrderActivityPermissionsDispatcher {
  private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CALL_PHONE"};

  /**
   * Must match the code checked in onRequestPermissionsResult; results carrying any other code are
   * ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 27;

  /**
   * Only one call can be pending. A second request before a result replaces the first and its
   * phone number.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private SearchHospitalOrderActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(SearchHospitalOrderActivity target, String userPhone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(userPhone);
    } else {
      PENDING_REQUESTPERMISSION = new SearchHospitalOrderActivityRequestPermissionPermissionRequest(target, userPhone);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(SearchHospitalOrderActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REQUESTPERMISSION != null) {
            PENDING_REQUESTPERMISSION.grant();
          }
        } else {
          // A denial with no rationale left means the user chose not to be asked again, so the
          // settings route is taken.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
        PENDING_REQUESTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class SearchHospitalOrderActivityRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * A weak reference keeps the static pending request from holding the activity. After the
     * activity is collected, each callback does nothing.
     */
    private final WeakReference<SearchHospitalOrderActivity> weakTarget;

    private final String userPhone;

    private SearchHospitalOrderActivityRequestPermissionPermissionRequest(SearchHospitalOrderActivity target, String userPhone) {
      this.weakTarget = new WeakReference<SearchHospitalOrderActivity>(target);
      this.userPhone = userPhone;
    }

    @Override
    public void proceed() {
      SearchHospitalOrderActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      SearchHospitalOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      SearchHospitalOrderActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(userPhone);
    }
  }
}

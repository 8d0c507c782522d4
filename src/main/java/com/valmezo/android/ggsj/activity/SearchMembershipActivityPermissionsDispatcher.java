/*
 * Puts the member screen's phone call behind the CALL_PHONE runtime permission.
 * requestPermissionWithPermissionCheck calls straight through when the permission is held.
 * Otherwise it stores a pending request that carries the phone number, then either shows the
 * rationale or asks the system. onRequestPermissionsResult, fed by the activity, grants the
 * pending request on success, or on failure chooses gotoSetting or permissionDenied, and then
 * clears it. There is a single static pending slot, so a newer request replaces an older one.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchMembershipActivityPermissionsDispatcher {
  /**
   * Request code that marks this permission request in the result callback; any other code is
   * ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 28;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  /**
   * A single static slot shared by all instances of the activity; its weak reference keeps it from
   * pinning a destroyed activity.
   */
  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private SearchMembershipActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(SearchMembershipActivity target, String phoneNo) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(phoneNo);
    } else {
      // The phone number is saved now so that it can be dialled after the user grants the
      // permission.
      PENDING_REQUESTPERMISSION = new SearchMembershipActivityRequestPermissionPermissionRequest(target, phoneNo);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(SearchMembershipActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      // When the grant arrives after the pending request was cleared, nothing is dialled.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_REQUESTPERMISSION != null) {
          PENDING_REQUESTPERMISSION.grant();
        }
      } else {
        // If no rationale is due after a denial, the user chose not to be asked again, so the
        // settings dialog is shown instead of the plain denial toast.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
          target.gotoSetting();
        } else {
          target.permissionDenied();
        }
      }
      // The slot is cleared on both success and failure, so each pending call runs at most once.
      PENDING_REQUESTPERMISSION = null;
      break;
      default:
      break;
    }
  }

  private static final class SearchMembershipActivityRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * Each method returns quietly if the activity has already been garbage collected.
     */
    private final WeakReference<SearchMembershipActivity> weakTarget;

    private final String phoneNo;

    private SearchMembershipActivityRequestPermissionPermissionRequest(SearchMembershipActivity target, String phoneNo) {
      this.weakTarget = new WeakReference<>(target);
      this.phoneNo = phoneNo;
    }

    @Override
    public void proceed() {
      SearchMembershipActivity target = weakTarget.get();
      if (target == null) return;
      // Runs after the user accepts the rationale and issues the system prompt with the same
      // request code.
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      SearchMembershipActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      SearchMembershipActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(phoneNo);
    }
  }
}

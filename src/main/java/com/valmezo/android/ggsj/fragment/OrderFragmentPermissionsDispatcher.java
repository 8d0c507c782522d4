/*
 * Runs the CALL_PHONE permission flow for OrderFragment before it dials a number. If the
 * permission is already held, it calls requestPermission right away. Otherwise it stores a pending
 * request holding the fragment and the number, then either lets the fragment show its rationale or
 * asks the system with request code 18. When the result comes back, the pending request is granted
 * if every permission was given, or the fragment is sent to gotoSetting or permissionDenied, and
 * the pending slot is cleared in all cases.
 */
package com.valmezo.android.ggsj.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderFragmentPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSION = 18;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  private OrderFragmentPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(OrderFragment target,
      String userPhone) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission(userPhone);
    } else {
      // A single static slot holds the pending request, so a second call made before the result
      // arrives replaces the first request and its number.
      PENDING_REQUESTPERMISSION = new OrderFragmentRequestPermissionPermissionRequest(target, userPhone);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(PENDING_REQUESTPERMISSION);
      } else {
        target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(OrderFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REQUESTPERMISSION != null) {
            PENDING_REQUESTPERMISSION.grant();
          }
        } else {
          // After a denial, no rationale flag means Android will not prompt again, so the fragment
          // offers the settings dialog instead of the plain denial toast.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
        // Cleared for both outcomes, so a stale number can never be dialed by a later grant.
        PENDING_REQUESTPERMISSION = null;
        break;
    }
  }

  private static GrantableRequest PENDING_REQUESTPERMISSION;

  private static final class OrderFragmentRequestPermissionPermissionRequest implements GrantableRequest {
    /**
     * A weak reference, so the pending request does not keep a destroyed fragment alive; each
     * method returns silently once the fragment is gone.
     */
    private final WeakReference<OrderFragment> weakTarget;

    private final String userPhone;

    private OrderFragmentRequestPermissionPermissionRequest(OrderFragment target,
        String userPhone) {
      this.weakTarget = new WeakReference<OrderFragment>(target);
      this.userPhone = userPhone;
    }

    @Override
    public void proceed() {
      OrderFragment target = weakTarget.get();
      if (target == null) return;
      // Called from the rationale dialog to go on with the system permission prompt.
      target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      OrderFragment target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }

    @Override
    public void grant() {
      OrderFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermission(userPhone);
    }
  }
}

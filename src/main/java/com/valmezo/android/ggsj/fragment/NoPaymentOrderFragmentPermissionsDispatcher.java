/*
 * Routes the CALL_PHONE check for NoPaymentOrderFragment: it dials at once if the permission is
 * held, and otherwise shows the fragment's rationale or asks the system. The system's answer then
 * comes back through onRequestPermissionsResult and goes to the fragment's matching annotated
 * method.
 */
package com.valmezo.android.ggsj.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NoPaymentOrderFragmentPermissionsDispatcher {
  /**
   * The same code is passed to requestPermissions and checked in onRequestPermissionsResult;
   * results with any other code are ignored.
   */
  private static final int REQUEST_REQUESTPERMISSION = 16;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.CALL_PHONE"};

  private NoPaymentOrderFragmentPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(NoPaymentOrderFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        // The rationale gets a PermissionRequest whose proceed sends the system request.
        target.showWhy(new NoPaymentOrderFragmentRequestPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(NoPaymentOrderFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermission();
        } else {
          // After a denial with no rationale to show, the fragment sends the user towards
          // settings; otherwise it reports a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
      break;
      default:
        break;
    }
  }

  private static final class NoPaymentOrderFragmentRequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the fragment alive; proceed and cancel do
     * nothing once it is gone.
     */
    private final WeakReference<NoPaymentOrderFragment> weakTarget;

    private NoPaymentOrderFragmentRequestPermissionPermissionRequest(NoPaymentOrderFragment target) {
      this.weakTarget = new WeakReference<NoPaymentOrderFragment>(target);
    }

    @Override
    public void proceed() {
      NoPaymentOrderFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      NoPaymentOrderFragment target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}

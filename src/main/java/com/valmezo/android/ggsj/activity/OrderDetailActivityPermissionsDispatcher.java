/*
 * Guards OrderDetailActivity's call action behind the CALL_PHONE permission.
 * callWithPermissionCheck runs call directly when the permission is held; otherwise it shows the
 * activity's rationale through showWhy or asks the system under code 17. The activity must forward
 * onRequestPermissionsResult here, which runs call on a grant, gotoSetting when denied without a
 * rationale to show, and permissionDenied otherwise.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderDetailActivityPermissionsDispatcher {
  private static final int REQUEST_CALL = 17;

  private static final String[] PERMISSION_CALL = {"android.permission.CALL_PHONE"};

  private OrderDetailActivityPermissionsDispatcher() {
  }

  static void callWithPermissionCheck(OrderDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
      target.call();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target,
                                                               PERMISSION_CALL)) {
        target.showWhy(new OrderDetailActivityCallPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
      }
    }
  }

  static void onRequestPermissionsResult(OrderDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.call();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
        		  PERMISSION_CALL)) {
            target.gotoSetting();
          } else {
            target.permissionDenied();
          }
        }
        break;
    }
  }

  private static final class OrderDetailActivityCallPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity alive; proceed and cancel do
     * nothing once it is gone.
     */
    private final WeakReference<OrderDetailActivity> weakTarget;

    private OrderDetailActivityCallPermissionRequest(OrderDetailActivity target) {
      this.weakTarget = new WeakReference<OrderDetailActivity>(target);
    }

    @Override
    public void proceed() {
      OrderDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
    }

    @Override
    public void cancel() {
      OrderDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}

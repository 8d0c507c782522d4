/*
 * Routes location permission for refundGoods. If it is already held, the refund runs at once;
 * otherwise the call and its response are kept in a static pending request, and the rationale or
 * the system prompt is shown. The activity must forward onRequestPermissionsResult here. On grant,
 * that runs the pending call; on denial, it picks gotoSetting or requestAgain; in both cases it
 * then clears the pending request.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import com.valmezo.android.ggsj.bean.GetRefundResultResponse;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CancelOrderCashActivityPermissionsDispatcher {
  /**
   * Request code used to match the system callback; results with any other code are ignored.
   */
  private static final int REQUEST_REFUNDGOODS = 8;

  private static final String[] PERMISSION_REFUNDGOODS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

  /**
   * Static, so it lasts from the request to its callback; it holds the activity only through a
   * weak reference.
   */
  private static GrantableRequest PENDING_REFUNDGOODS;

  private CancelOrderCashActivityPermissionsDispatcher() {
  }

  static void refundGoodsWithPermissionCheck(CancelOrderCashActivity target, GetRefundResultResponse getRefundResultResponse) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REFUNDGOODS)) {
      target.refundGoods(getRefundResultResponse);
    } else {
      PENDING_REFUNDGOODS = new CancelOrderCashActivityRefundGoodsPermissionRequest(target, getRefundResultResponse);
      // The rationale is shown first, and its dialog calls proceed or cancel on this pending
      // request.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REFUNDGOODS)) {
        target.showWhy(PENDING_REFUNDGOODS);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REFUNDGOODS, REQUEST_REFUNDGOODS);
      }
    }
  }

  static void onRequestPermissionsResult(CancelOrderCashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REFUNDGOODS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REFUNDGOODS != null) {
            PENDING_REFUNDGOODS.grant();
          }
        } else {
          // A denial with no rationale allowed any more means the user chose not to be asked
          // again, so settings are offered.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REFUNDGOODS)) {
            target.gotoSetting();
          } else {
            target.requestAgain();
          }
        }
        PENDING_REFUNDGOODS = null;
        break;
      default:
        break;
    }
  }

  private static final class CancelOrderCashActivityRefundGoodsPermissionRequest implements GrantableRequest {
    private final WeakReference<CancelOrderCashActivity> weakTarget;

    private final GetRefundResultResponse getRefundResultResponse;

    private CancelOrderCashActivityRefundGoodsPermissionRequest(CancelOrderCashActivity target, GetRefundResultResponse getRefundResultResponse) {
      this.weakTarget = new WeakReference<>(target);
      this.getRefundResultResponse = getRefundResultResponse;
    }

    @Override
    public void proceed() {
      CancelOrderCashActivity target = weakTarget.get();
      // Each method here does nothing once the activity has been garbage collected.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REFUNDGOODS, REQUEST_REFUNDGOODS);
    }

    @Override
    public void cancel() {
      CancelOrderCashActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }

    @Override
    public void grant() {
      CancelOrderCashActivity target = weakTarget.get();
      if (target == null) return;
      target.refundGoods(getRefundResultResponse);
    }
  }
}

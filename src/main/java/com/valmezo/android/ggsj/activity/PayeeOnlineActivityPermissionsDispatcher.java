/*
 * Gates two PayeeOnlineActivity actions behind runtime permissions: payBScanC needs the camera and
 * payBankCard needs fine location. Each WithPermissionCheck method runs the action when the
 * permission is held, shows the activity's rationale when Android advises one, or otherwise asks
 * the system directly. The activity then passes the result to onRequestPermissionsResult, which
 * uses the request code to pick either the action to run or the denial handler to call.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PayeeOnlineActivityPermissionsDispatcher {
  /**
   * The distinct request codes 20 and 21 are how onRequestPermissionsResult tells the two
   * permission results apart.
   */
  private static final int REQUEST_PAYBSCANC = 20;

  private static final String[] PERMISSION_PAYBSCANC = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_PAYBANKCARD = 21;

  private static final String[] PERMISSION_PAYBANKCARD = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private PayeeOnlineActivityPermissionsDispatcher() {
  }

  /**
   * No pending state is stored because payBankCard takes no arguments, so the rationale request
   * needs only the activity.
   */
  static void payBankCardWithPermissionCheck(PayeeOnlineActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBANKCARD)) {
      target.payBankCard();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD)) {
      target.showWhy(new PayeeOnlineActivityPayBankCardPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
    }
  }

  static void payBScanCWithPermissionCheck(PayeeOnlineActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBSCANC)) {
      target.payBScanC();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC)) {
      target.showWhyCamera(new PayeeOnlineActivityPayBScanCPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
    }
  }

  static void onRequestPermissionsResult(PayeeOnlineActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PAYBSCANC:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.payBScanC();
        }else{
        	// On denial, no rationale (typically the don't-ask-again choice) leads to the settings
        	// prompt; otherwise the activity's retry prompt is shown.
        	if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC))
        		target.gotoSettingCamera();
        	else
        		target.requestAgainCamera();
        }
        break;
      case REQUEST_PAYBANKCARD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.payBankCard();
        }else{
        	if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD))
        		target.gotoSetting();
        	else
        		target.requestAgain();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Passed to showWhyCamera; proceed asks the system for the camera, and cancel goes to the same
   * retry prompt as a denial.
   */
  private static final class PayeeOnlineActivityPayBScanCPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a request that the rationale dialog still holds doesn't keep a finished activity
     * alive.
     */
    private final WeakReference<PayeeOnlineActivity> weakTarget;

    private PayeeOnlineActivityPayBScanCPermissionRequest(PayeeOnlineActivity target) {
      this.weakTarget = new WeakReference<PayeeOnlineActivity>(target);
    }

    @Override
    public void proceed() {
      PayeeOnlineActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
    }

    @Override
    public void cancel() {
      PayeeOnlineActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgainCamera();
    }
  }

  /**
   * Same as the camera request but for location: it is passed to showWhy and falls back to
   * requestAgain on cancel.
   */
  private static final class PayeeOnlineActivityPayBankCardPermissionRequest implements PermissionRequest {
    private final WeakReference<PayeeOnlineActivity> weakTarget;

    private PayeeOnlineActivityPayBankCardPermissionRequest(PayeeOnlineActivity target) {
      this.weakTarget = new WeakReference<PayeeOnlineActivity>(target);
    }

    @Override
    public void proceed() {
      PayeeOnlineActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
    }

    @Override
    public void cancel() {
      PayeeOnlineActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}

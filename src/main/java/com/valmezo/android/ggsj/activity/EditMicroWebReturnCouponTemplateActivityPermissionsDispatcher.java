/*
 * Guards EditMicroWebReturnCouponTemplateActivity's requestPermission behind the
 * READ_EXTERNAL_STORAGE runtime permission. The activity starts with
 * requestPermissionWithPermissionCheck and must forward its onRequestPermissionsResult here, with
 * request code 11 linking the request to its result. A granted permission leads to
 * requestPermission, a rationale case goes through showWhy first, and a denial ends in gotoSetting
 * or requestAgain.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditMicroWebReturnCouponTemplateActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTPERMISSION = 11;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private EditMicroWebReturnCouponTemplateActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(EditMicroWebReturnCouponTemplateActivity target) {
    // Already granted: proceed at once with no prompt.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      // When Android reports that a rationale should be shown, the activity explains first, and
      // the wrapper's proceed or cancel continues the flow.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new EditMicroWebReturnCouponTemplateActivityRequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(EditMicroWebReturnCouponTemplateActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      // Only the result for code 11 is handled; other codes fall to the default case and are
      // ignored.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {
        // After a denial, a false rationale answer means the system will not show the prompt
        // again, so the user is sent to settings; otherwise requestAgain runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
          target.gotoSetting();
        } else {
          target.requestAgain();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class EditMicroWebReturnCouponTemplateActivityRequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a destroyed activity alive; proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<EditMicroWebReturnCouponTemplateActivity> weakTarget;

    private EditMicroWebReturnCouponTemplateActivityRequestPermissionPermissionRequest(EditMicroWebReturnCouponTemplateActivity target) {
      this.weakTarget = new WeakReference<EditMicroWebReturnCouponTemplateActivity>(target);
    }

    @Override
    public void proceed() {
      EditMicroWebReturnCouponTemplateActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      EditMicroWebReturnCouponTemplateActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}

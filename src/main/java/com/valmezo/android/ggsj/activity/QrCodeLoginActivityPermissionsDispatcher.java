/*
 * Chooses how QrCodeLoginActivity obtains READ_PHONE_STATE and sends each outcome to its annotated
 * methods. If the permission is held, requestPermission runs; if a rationale is due, showWhy gets
 * a request object; otherwise the system prompt is shown with code 25. onRequestPermissionsResult
 * maps that code's grant or denial back to the activity.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({ "all" })
final class QrCodeLoginActivityPermissionsDispatcher {
  // The same code must come back in onRequestPermissionsResult; results with any other code are
  // ignored.
  private static final int REQUEST_REQUESTPERMISSION = 25;

  private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{"android.permission.READ_PHONE_STATE"};

  private QrCodeLoginActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithPermissionCheck(QrCodeLoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
        target.showWhy(new QrCodeLoginActivityRequestPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(QrCodeLoginActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPermission();
      } else {
        // After a denial, no rationale means the user chose never to ask again, so only the
        // settings route remains. Otherwise the activity asks again.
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

  private static final class QrCodeLoginActivityRequestPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending dialog does not keep the activity alive; proceed and cancel do
     * nothing once it is gone.
     */
    private final WeakReference<QrCodeLoginActivity> weakTarget;

    private QrCodeLoginActivityRequestPermissionPermissionRequest(QrCodeLoginActivity target) {
      this.weakTarget = new WeakReference<QrCodeLoginActivity>(target);
    }

    @Override
    public void proceed() {
      QrCodeLoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }

    @Override
    public void cancel() {
      QrCodeLoginActivity target = weakTarget.get();
      if (target == null) return;
      target.requestAgain();
    }
  }
}

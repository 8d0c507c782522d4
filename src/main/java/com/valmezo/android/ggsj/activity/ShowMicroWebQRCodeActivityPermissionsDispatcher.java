/*
 * Runs a storage-permission check before calling saveBitmap on ShowMicroWebQRCodeActivity. If
 * WRITE_EXTERNAL_STORAGE is already held, the bitmap is saved at once. Otherwise the system is
 * asked, going through showWhy first when a rationale should be shown. The answer comes back in
 * onRequestPermissionsResult, which saves, opens settings, or reports the denial.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ShowMicroWebQRCodeActivityPermissionsDispatcher {
  private static final String[] PERMISSION_SAVEBITMAP = {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Ties the system's answer to this flow; any other request code is ignored in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_SAVEBITMAP = 30;

  private ShowMicroWebQRCodeActivityPermissionsDispatcher() {
  }

  static void saveBitmapWithPermissionCheck(ShowMicroWebQRCodeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEBITMAP)) {
      target.saveBitmap();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEBITMAP)) {
        target.showWhy(new ShowMicroWebQRCodeActivitySaveBitmapPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP);
      }
    }
  }

  static void onRequestPermissionsResult(ShowMicroWebQRCodeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVEBITMAP:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.saveBitmap();
      } else {
        // After a denial, having no rationale to show means the user chose not to be asked again,
        // so they are sent to settings. A plain denial calls requestPermissionDenied instead.
        if((!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEBITMAP))) {
  		    target.gotoSetting();
        } else {
          target.requestPermissionDenied();
        }
      }
        break;
      default:
        break;
    }
  }

  /**
   * Handed to showWhy so the activity can continue or stop the request. It holds the activity
   * weakly so a pending prompt does not keep it in memory, and both methods do nothing once the
   * activity is gone.
   */
  private static final class ShowMicroWebQRCodeActivitySaveBitmapPermissionRequest implements PermissionRequest {
    private final WeakReference<ShowMicroWebQRCodeActivity> weakTarget;

    private ShowMicroWebQRCodeActivitySaveBitmapPermissionRequest(ShowMicroWebQRCodeActivity target) {
      this.weakTarget = new WeakReference<ShowMicroWebQRCodeActivity>(target);
    }

    @Override
    public void proceed() {
      ShowMicroWebQRCodeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEBITMAP, REQUEST_SAVEBITMAP);
    }

    @Override
    public void cancel() {
      ShowMicroWebQRCodeActivity target = weakTarget.get();
      if (target == null) return;
      target.requestPermissionDenied();
    }
  }
}

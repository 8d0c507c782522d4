/*
 * Guards two PaymentOrderActivity actions behind runtime permissions: payBankCard needs fine
 * location and payBScanC needs the camera. Each check method runs the action at once if granted;
 * if a rationale is due, it hands the activity a PermissionRequest to show first, and otherwise it
 * asks the system directly. The activity must forward onRequestPermissionsResult here, where the
 * request code decides which action runs or which denial handler is called. The PermissionRequest
 * objects hold the activity weakly, so a pending rationale does not keep a closed screen alive.
 */
package com.valmezo.android.ggsj.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PaymentOrderActivityPermissionsDispatcher {
    /**
     * Request codes must stay distinct, because onRequestPermissionsResult uses them alone to tell
     * the two flows apart.
     */
    private static final int REQUEST_PAYBSCANC = 22;

    private static final String[] PERMISSION_PAYBSCANC = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_PAYBANKCARD = 23;
    private static final String[] PERMISSION_PAYBANKCARD = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Only the static methods are meant to be used, so instances are never created.
     */
    private PaymentOrderActivityPermissionsDispatcher() {
    }

    /**
     * Granted: payBankCard runs at once. If the system wants a rationale, showWhy gets a request
     * object whose proceed() asks again; otherwise the permission is requested directly with code
     * 23.
     */
    static void payBankCardWithPermissionCheck(PaymentOrderActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBANKCARD)) {
            target.payBankCard();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD)) {
                target.showWhy(new PaymentOrderActivityPayBankCardPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
            }
        }
    }

    /**
     * Same flow as the bank card check, for the camera with code 22; the rationale goes through
     * showWhyCamera.
     */
    static void payBScanCWithPermissionCheck(PaymentOrderActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBSCANC)) {
            target.payBScanC();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC)) {
                target.showWhyCamera(new PaymentOrderActivityPayBScanCPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
            }
        }
    }

    /**
     * Unknown request codes fall through to default and do nothing.
     */
    static void onRequestPermissionsResult(PaymentOrderActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PAYBSCANC:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.payBScanC();
                } else {
                    // After a denial, no rationale usually means the user chose not to be asked
                    // again, so only the settings screen can grant it; otherwise the activity gets
                    // a chance to ask again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC)) {
                        target.gotoSettingCamera();
                    } else {
                        target.requestAgainCamera();
                    }
                }
                break;
            case REQUEST_PAYBANKCARD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.payBankCard();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD)) {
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

    /**
     * Given to showWhyCamera; proceed() repeats the camera request and cancel() goes to
     * requestAgainCamera.
     */
    private static final class PaymentOrderActivityPayBScanCPermissionRequest implements PermissionRequest {
        private final WeakReference<PaymentOrderActivity> weakTarget;

        private PaymentOrderActivityPayBScanCPermissionRequest(PaymentOrderActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            // The activity may already be gone when the user answers the rationale, so a cleared
            // reference ends the call quietly.
            PaymentOrderActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
        }

        @Override
        public void cancel() {
            PaymentOrderActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgainCamera();
        }
    }

    /**
     * Same behaviour as the camera request for location: proceed() requests code 23 and cancel()
     * calls requestAgain.
     */
    private static final class PaymentOrderActivityPayBankCardPermissionRequest implements PermissionRequest {
        private final WeakReference<PaymentOrderActivity> weakTarget;

        private PaymentOrderActivityPayBankCardPermissionRequest(PaymentOrderActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PaymentOrderActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
        }

        @Override
        public void cancel() {
            PaymentOrderActivity target = weakTarget.get();
            if (target == null) return;
            target.requestAgain();
        }
    }
}

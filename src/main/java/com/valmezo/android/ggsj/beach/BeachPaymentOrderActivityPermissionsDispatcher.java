/*
 * Runs two payment actions of BeachPaymentOrderActivity only once their runtime permission is
 * held: payBScanC needs the camera and payBankCard needs fine location. Each WithPermissionCheck
 * method runs its action at once when the permission is granted. When the system asks for a
 * rationale, it passes a PermissionRequest to the activity's rationale method; otherwise it asks
 * the system directly. The activity must forward its permission result to
 * onRequestPermissionsResult, which uses the request code to find the action again. Pending
 * rationale requests hold the activity only weakly.
 */
package com.valmezo.android.ggsj.beach;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BeachPaymentOrderActivityPermissionsDispatcher
{
    /**
     * Codes 3 and 4 are the only link between a request and its result, so they must stay distinct
     * from each other and from any other request code the activity handles; a code that matches
     * neither falls to default and is ignored.
     */
    private static final int REQUEST_PAYBSCANC = 3;

    private static final String[] PERMISSION_PAYBSCANC = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_PAYBANKCARD = 4;

    private static final String[] PERMISSION_PAYBANKCARD = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private BeachPaymentOrderActivityPermissionsDispatcher()
    {
    }

    /**
     * There are three outcomes. If the permission is held, payBankCard runs now. If a rationale is
     * due, showWhy gets a request object that can retry. Otherwise the system dialog opens and the
     * answer comes back with code 4.
     */
    static void payBankCardWithPermissionCheck(BeachPaymentOrderActivity target)
    {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBANKCARD))
        {
            target.payBankCard();
        }
        else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD))
        {
            target.showWhy(new BeachPaymentOrderActivityPayBankCardPermissionRequest(target));
        }
        else
        {
            ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
        }
    }

    static void payBScanCWithPermissionCheck(BeachPaymentOrderActivity target)
    {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PAYBSCANC))
        {
            target.payBScanC();
        }
        else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC))
        {
            target.showWhyCamera(new BeachPaymentOrderActivityPayBScanCPermissionRequest(target));
        }
        else
        {
            ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
        }
    }

    /**
     * On denial, a false rationale check right after the user refused means the system will no
     * longer show its dialog, so the activity is sent to its settings method; a true check means
     * it may still ask again.
     */
    static void onRequestPermissionsResult(BeachPaymentOrderActivity target, int requestCode, int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_PAYBSCANC:
                if (PermissionUtils.verifyPermissions(grantResults))
                {
                    target.payBScanC();
                }
                else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBSCANC)) {
                    target.gotoSettingCamera();
                } else {
                    target.requestAgainCamera();
                }
                break;
            case REQUEST_PAYBANKCARD:
                if (PermissionUtils.verifyPermissions(grantResults))
                {
                    target.payBankCard();
                }
                else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PAYBANKCARD)) {
                    target.gotoSetting();
                } else {
                    target.requestAgain();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to showWhy. proceed re-issues the location request with code 4, so the result lands
     * in the matching case, and cancel falls back to requestAgain. If the activity has already
     * been collected, both calls do nothing.
     */
    private static final class BeachPaymentOrderActivityPayBankCardPermissionRequest implements PermissionRequest
    {
        private final WeakReference<BeachPaymentOrderActivity> weakTarget;

        private BeachPaymentOrderActivityPayBankCardPermissionRequest(BeachPaymentOrderActivity target)
        {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed()
        {
            BeachPaymentOrderActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_PAYBANKCARD, REQUEST_PAYBANKCARD);
        }

        @Override
        public void cancel()
        {
            BeachPaymentOrderActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestAgain();
        }
    }

    /**
     * Camera counterpart of the class above, using code 3 and requestAgainCamera in the same
     * places.
     */
    private static final class BeachPaymentOrderActivityPayBScanCPermissionRequest implements PermissionRequest {
        private final WeakReference<BeachPaymentOrderActivity> weakTarget;

        private BeachPaymentOrderActivityPayBScanCPermissionRequest(BeachPaymentOrderActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BeachPaymentOrderActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_PAYBSCANC, REQUEST_PAYBSCANC);
        }

        @Override
        public void cancel() {
            BeachPaymentOrderActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestAgainCamera();
        }
    }

}

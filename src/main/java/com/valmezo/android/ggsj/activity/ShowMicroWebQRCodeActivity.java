/*
 * Renders the "url" extra as a QR bitmap, shows it, and lets the user save it to the system
 * gallery. The save button goes through PermissionsDispatcher. Once WRITE_EXTERNAL_STORAGE is
 * granted it calls saveBitmap(); otherwise it calls the rationale, never-ask-again or denied
 * handler. For this to work, onRequestPermissionsResult must forward the outcome to the
 * dispatcher.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 展示微官网二维码（url），可保存到相册
 */
@RuntimePermissions
public class ShowMicroWebQRCodeActivity extends BaseActivity {

    private ImageView ivQrCode;
    /**
     * Built once in onCreate and reused by saveBitmap(). If createQRImage returned null,
     * saveBitmap() reports the save as failed.
     */
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_micro_web_qrcode);
        setTitle("微官网二维码");
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        qrBitmap = QRCodeUtils.createQRImage(getIntent().getStringExtra("url"), 500, 500);
        ivQrCode.setImageBitmap(qrBitmap);

        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls saveBitmap() directly when the permission is already held, and starts the
                // permission request otherwise.
                ShowMicroWebQRCodeActivityPermissionsDispatcher.saveBitmapWithPermissionCheck(ShowMicroWebQRCodeActivity.this);
            }
        });
    }

    /**
     * 把二维码保存到系统相册
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveBitmap() {
        String uri = null;
        if (qrBitmap != null) {
            // insertImage returns the new image's content URI, or null when the insert fails. The
            // toast depends only on that return value.
            uri = MediaStore.Images.Media.insertImage(getContentResolver(), qrBitmap, "微官网二维码", "微官网二维码");
        }
        UITools.Toast(uri != null ? "二维码已保存到相册" : "保存失败");
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showWhy(PermissionRequest request) {
        String[] dialogMsg = {getString(R.string.storage_permission_warn), "取消", "知道了"};
        // Passes the pending request to the dialog, which decides whether the system prompt goes
        // ahead.
        UITools.showPermissionDialog(this, request, false, null, dialogMsg, "请打开存储相关权限");
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void gotoSetting() {
        String[] dialogMsg = {getString(R.string.storage_permission_warn_again), "取消", "去设置"};
        // No request is passed, because the system will not prompt again once never-ask-again is
        // set.
        UITools.showPermissionDialog(this, null, true, null, dialogMsg, "请打开存储相关权限");
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void requestPermissionDenied() {
        // A plain denial only shows a toast. The user can tap save again to retry.
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never learns the outcome, and saveBitmap() is not
        // called after a grant.
        ShowMicroWebQRCodeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}

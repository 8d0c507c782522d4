/*
 * Reads a QR code from live camera preview frames or from a picked gallery image, decoding both
 * through one shared zxing reader, and acts on the first text found. surfaceCreated opens the
 * camera and asks for one preview frame. Each frame that cannot be decoded asks for the next one,
 * so frames are decoded one at a time until a code appears. handleDecode sets the handled flag and
 * releases the camera, then branches on the "from" extra. The auth and order-dish branches first
 * make a network lookup and then open the next screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.GetAuthDeviceInfoListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫一扫：相机预览帧或相册图片用 zxing 解码，再按来源 from 处理结果：
 * 0 扫码授权（授权设备 / 激活收银机 / 激活取票机），1 扫码点单（桌位码或取票码），
 * 2 发票抬头码，3 配送地址资源码；2、3 以返回码 729 把结果交回调用方。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";

    /**
     * Values of the "from" extra; a missing extra or any value other than 1, 2 or 3 takes the auth
     * branch in handleDecode.
     */
    public static final int FROM_AUTH = 0;
    public static final int FROM_ORDER_DISH = 1;
    public static final int FROM_INVOICE_HEADER = 2;
    public static final int FROM_RESOURCE = 3;

    /**
     * 扫码成功的返回码，发票抬头码放在 "headerCode"，地址资源码放在 "resourceId"
     */
    public static final int RESULT_SCAN_OK = 729;

    private static final int REQUEST_ALBUM = 1;

    /**
     * 授权二维码里 GetAuthDeviceInfo 返回的 product：收银机、取票机，其它为普通设备授权
     */
    private static final String PRODUCT_CASH = "cash";
    private static final String PRODUCT_TICKET = "ticket";

    private int from;
    private Camera camera;
    /**
     * Set on the first decoded result, so later preview frames or a later gallery pick are not
     * handled a second time while the follow-up lookup is still running.
     */
    private boolean handled = false;
    /**
     * A single reader is reused for every attempt; decode() resets it afterwards so that one
     * image's state does not carry into the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitle("扫一扫");
        from = getIntent().getIntExtra("from", FROM_AUTH);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceView.getHolder().addCallback(this);

        tv_ensure.setText("相册");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure here, including a device with no camera that can be opened, is caught
            // below and leaves only the gallery path working.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers a single frame, so decoding never overlaps with the
            // next frame.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            LogUtils.e(TAG, "打开相机失败" + e.getMessage());
            UITools.Toast("打开相机失败，可从相册选择二维码图片");
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        // The null check and the reset to null make repeat calls harmless; a failed open,
        // handleDecode, surfaceDestroyed and onDestroy can all reach this for the same camera.
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 预览帧（NV21）解码，未识别到就继续取下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (handled || data == null) {
            return;
        }
        // The whole frame is used as the crop area; a 1280x720 preview, for example, is decoded as
        // a 1280x720 image from the luminance bytes at the start of the buffer.
        Camera.Size size = cam.getParameters().getPreviewSize();
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (text != null) {
            handleDecode(text);
        } else if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without an image URI does nothing, and scanning continues.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decodeImage(data.getData());
            if (text != null) {
                handleDecode(text);
            } else {
                UITools.Toast("未识别到二维码");
            }
        }
    }

    /**
     * 解码相册中的图片
     */
    private String decodeImage(Uri uri) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel; a 1000x800 picture, for example, needs 800,000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return decode(new RGBLuminanceSource(width, height, pixels));
        } catch (IOException e) {
            LogUtils.e(TAG, "读取图片失败" + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private String decode(LuminanceSource source) {
        try {
            // HybridBinarizer turns luminance into black and white using local thresholds; no
            // hints are set on the reader, so every supported format is tried.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * 按来源处理扫码结果
     */
    public void handleDecode(String text) {
        if (handled) {
            return;
        }
        handled = true;
        // Released before any branch, so the preview stops while the network call or the next
        // screen takes over.
        releaseCamera();
        LogUtils.e(TAG, "扫码结果=" + text);
        switch (from) {
            case FROM_INVOICE_HEADER:
                setResult(RESULT_SCAN_OK, new Intent().putExtra("headerCode", text));
                finish();
                break;
            case FROM_RESOURCE:
                setResult(RESULT_SCAN_OK, new Intent().putExtra("resourceId", text));
                finish();
                break;
            case FROM_ORDER_DISH:
                orderDish(text);
                break;
            default:
                authDevice(text);
                break;
        }
    }

    /**
     * 扫码授权：二维码中带 authId、regId，先查设备信息，再按产品类型进入对应界面
     */
    private void authDevice(String text) {
        final String authId = queryParameter(text, "authId");
        final String regId = queryParameter(text, "regId");
        // Both parameters are required; text that is not a URL with a query string gives null for
        // each and fails here.
        if (TextUtils.isEmpty(authId) || TextUtils.isEmpty(regId)) {
            scanFail("扫码授权");
            return;
        }
        HttpRequestNew.GetAuthDeviceInfo(this, authId, regId, new GetAuthDeviceInfoListener() {
            @Override
            public void AuthDeviceInfo(String deviceModel, String deviceName, String product) {
                if (deviceModel == null) {
                    scanFail("扫码授权");
                } else if (PRODUCT_CASH.equals(product)) {
                    ActivateRegisterActivity.newInstance(CaptureActivity.this, regId, authId);
                    finish();
                } else if (PRODUCT_TICKET.equals(product)) {
                    ActivateTicketTakingMachineActivity.newInstance(CaptureActivity.this, regId, authId);
                    finish();
                } else {
                    // 授权界面确认后会连同本界面一起关闭
                    AuthorizationLoginActivity.newInstance(CaptureActivity.this, deviceModel, deviceName, authId, regId);
                }
            }
        });
    }

    /**
     * 扫码点单：桌位码（带 deskId）查到桌位后直接点菜；其它（取票码）先选择桌位入座
     */
    private void orderDish(String text) {
        String deskId = queryParameter(text, "deskId");
        // Without a deskId the scan counts as a ticket-taking code: the next screen opens at once
        // with no network call, given only the source tag.
        if (TextUtils.isEmpty(deskId)) {
            Intent intent = new Intent(this, ChosenCouponsDoneActivity.class);
            intent.putExtra("from", "CaptureActivity");
            startActivity(intent);
            finish();
            return;
        }
        DishHttpRequest.searchDeskInfoByID(deskId, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isRequestOk, String result) {
                if (!isRequestOk) {
                    scanFail("扫码点单");
                    return;
                }
                try {
                    // Missing desk fields become empty strings through optString; only a response
                    // that is not a JSON object counts as a failure.
                    JSONObject desk = new JSONObject(result);
                    Intent intent = new Intent(CaptureActivity.this, ChooseDishesActivity.class);
                    intent.putExtra("from", "orderDish");
                    intent.putExtra("deskId", desk.optString("deskId"));
                    intent.putExtra("deskNo", desk.optString("deskNo"));
                    intent.putExtra("deskType", desk.optString("deskType"));
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    scanFail("扫码点单");
                }
            }
        });
    }

    private void scanFail(String title) {
        // Every failure path ends here, replacing this screen with the failure screen titled by
        // the flow that failed.
        Intent intent = new Intent(this, ScanCodeFailActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
        finish();
    }

    /**
     * 取二维码链接中的参数，非链接或没有该参数时返回 null
     */
    private static String queryParameter(String text, String key) {
        try {
            // Plain text without a scheme parses as a relative URI with no query, so it yields
            // null. An opaque URI such as "mailto:x" makes getQueryParameter throw, and that is
            // also mapped to null.
            return Uri.parse(text).getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers exits where the surface was not destroyed first; releaseCamera does nothing if
        // the camera is already gone.
        releaseCamera();
        super.onDestroy();
    }
}

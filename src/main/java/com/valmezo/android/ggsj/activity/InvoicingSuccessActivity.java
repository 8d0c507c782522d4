/*
 * Shows the result of a completed invoice by drawing a QR code for the URL passed in, with print
 * and close buttons below it. onCreate reads the URL and the record id, then posts a task to the
 * activity's Handler. That task builds a 500 by 500 bitmap through QRCodeUtils and sends it back
 * as message 0, and the handler hides the loading view and shows the bitmap. Print sends the
 * stored record id to InvoiceHttpRequest.printInvoice and shows a toast while printing; without an
 * id it shows a failure toast.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

public class InvoicingSuccessActivity extends BaseActivity {

    /**
     * Placeholder that stays visible until message 0 delivers the bitmap.
     */
    @BindView(R.id.load_view)
    ImageView load_view;

    @BindView(R.id.invoicing_qr_code)
    ImageView invoicing_QrCode;

    /**
     * qrUrl falls back to "" when the extra is absent, while invoiceRecordId stays null; the print
     * branch's TextUtils.isEmpty check covers both null and "".
     */
    private String qrUrl;
    private String invoiceRecordId;

    public static void newInstance(String qrUrl, String invoiceRecordId, Context from) {
        Intent intent = new Intent(from, InvoicingSuccessActivity.class);
        intent.putExtra("qrUrl", qrUrl);
        intent.putExtra("invoiceRecordId", invoiceRecordId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing_success);
        ButterKnife.bind(this);
        setTitle("开票完成");
        qrUrl = getIntent().hasExtra("qrUrl") ? getIntent().getStringExtra("qrUrl") : "";
        if(getIntent().hasExtra("invoiceRecordId")){
            invoiceRecordId = getIntent().getStringExtra("invoiceRecordId");
        }
        // The Handler was created with the thread of the activity's construction, which is the
        // main thread, so this task and handleMessage both run there after onCreate returns,
        // including the bitmap generation.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap mBitmap = QRCodeUtils.createQRImage(qrUrl, 500, 500);
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = mBitmap;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * As a field initializer, this Handler exists before onCreate runs, so the post in onCreate
     * always has a handler to use.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 carries the finished bitmap in obj; message 1 hides the QR image view.
            switch (msg.what) {
                case 0:
                    load_view.setVisibility(View.GONE);
                    invoicing_QrCode.setVisibility(View.VISIBLE);
                    // FIT_XY stretches the 500 by 500 bitmap to the view's bounds, and the white
                    // background sits behind any transparent pixels.
                    invoicing_QrCode.setScaleType(ImageView.ScaleType.FIT_XY);
                    invoicing_QrCode.setBackgroundColor(Color.WHITE);
                    invoicing_QrCode.setImageBitmap((Bitmap) msg.obj);
                    break;
                case 1:
                    invoicing_QrCode.setVisibility(View.GONE);
                    break;
            }
        }

        ;
    };

    @OnClick({R.id.print_tv, R.id.close_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_tv:
                if(!TextUtils.isEmpty(invoiceRecordId)){
                    // The toast appears only when the callback reports true; a false result shows
                    // no message.
                    InvoiceHttpRequest.printInvoice(invoiceRecordId, new CommonListener<Boolean>() {
                        @Override
                        public void response(Boolean aBoolean) {
                            if(aBoolean){
                                UITools.Toast("发票打印中...");
                            }
                        }
                    });
                }else{
                    UITools.Toast("发票打印失败");
                }
                break;
            case R.id.close_tv:
                finish();
                break;
        }
    }


}

/*
 * Shows a hint dialog after printing that outside touches cannot close. The title shows the given
 * hint. When the print result carries unstable print content, a content line names each affected
 * printer and says it will be reprinted automatically once the printer recovers. All setup happens
 * in the constructor, and the sure button only dismisses.
 */
package com.valmezo.android.ggsj.print.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.UnstablePrintContent;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

public class PrintDoneHintDialog extends Dialog {
    private GetOrderDetailPrintResult mPrintResult;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvEnsure;

    /**
     * hintContent always goes to the title. printResult may be null, in which case only the title
     * and sure button are set up and the content view keeps the visibility its layout gives it.
     */
    public PrintDoneHintDialog(Context context,String hintContent,GetOrderDetailPrintResult printResult) {

        super(context);
        this.mPrintResult = printResult;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_print_done_hint);

        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvEnsure = (TextView) findViewById(R.id.tv_sure);
        tvTitle.setText(hintContent);
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintDoneHintDialog.this.dismiss();
            }
        });
        // The dismiss listener is attached before these early returns, so the sure button works
        // even when there are no print details.
        if (mPrintResult == null) {
            return;
        }
        UnstablePrintContent unstableContent = mPrintResult.getUnstablePrintContent();
        if (unstableContent == null ) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        new LoginValueUtils();

        List<PrinterConfig> printerConfig = unstableContent.getPrinterConfig();
        // Each config appends "<device>的<name>,", and a config with an empty device name uses the
        // fixed merchant-terminal prefix instead. For config A on device D1 and config B with no
        // device, sb becomes "D1的A,商家终端的B,".
        if (printerConfig != null && printerConfig.size() > 0) {
            for (PrinterConfig config : printerConfig) {
                String deviceName = config.getDeviceName();
                if (!TextUtils.isEmpty(deviceName)) {
                    sb.append(deviceName+ "的" + config.getName() + ",");
                    continue;
                }
                sb.append("商家终端的"+ config.getName() + ",");
            }
        }
        String receiptStr = sb.toString();
        // 去掉末尾多余的逗号
        if (receiptStr.length() > 0) {
            receiptStr = receiptStr.substring(0, receiptStr.length() - 1);
        }
        // With no configs the string is empty and skips the trim, so only this fixed suffix is
        // shown. The content view is made visible whenever unstable content exists.
        receiptStr = receiptStr + "异常，请检查，打印机正常后会自动补打";

        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(receiptStr);
    }
}

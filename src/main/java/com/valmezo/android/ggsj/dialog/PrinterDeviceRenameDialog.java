/*
 * Asks for a new name in a single text field and reports the outcome through
 * OnDialogClickListener. Confirm passes true and the trimmed name; cancel passes false and an
 * empty string. The showPre flag switches between two uses: it either shows the pre_name label
 * with no hint, or hides the label and hints for a new name. It also picks the wording of the
 * empty-name toast. Both buttons hide the soft keyboard before acting, and touches outside the
 * dialog do not close it.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;

public class PrinterDeviceRenameDialog extends Dialog {

    private TextView title_txt;
    private TextView preName;
    private EditText new_name_edt;
    private TextView tv_sure;
    private TextView tv_cancel;
   final OnDialogClickListener listener;
    private String name;
    /**
     * 自定义Dialog
     */
    public PrinterDeviceRenameDialog(Context context,boolean showPre, String title,String name, final OnDialogClickListener listener) {


        super(context);
        this.listener=listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rename);
        this.setCanceledOnTouchOutside(false);
        title_txt = (TextView) findViewById(R.id.title_txt);
        new_name_edt = (EditText) findViewById(R.id.new_name_edt);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        preName= (TextView) findViewById(R.id.pre_name);
        title_txt.setGravity(Gravity.CENTER);
        if (showPre){
            new_name_edt.setHint("");
            preName.setVisibility(View.VISIBLE);
        }else {
            new_name_edt.setHint("请输入新的名称");
            preName.setVisibility(View.GONE);
        }
        title_txt.setText(title);
        // A non-empty name pre-fills the field so the current value can be edited; otherwise the
        // hint set above stays visible.
        if (!TextUtils.isEmpty(name)){
            new_name_edt.setText(name);
        }
        new_name_edt.setVisibility(View.VISIBLE);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the field's window token before anything else, so
                // it is closed even when the name is refused.
                imm.hideSoftInputFromWindow(new_name_edt.getWindowToken(), 0);
                String name=new_name_edt.getText().toString().trim();
                // Input that is only whitespace trims to empty, so it is refused with a toast and
                // the dialog stays open.
                if (!TextUtils.isEmpty(name)){
                    if (listener!=null) {
                        listener.OnClick(true,name);
                    }
                    PrinterDeviceRenameDialog.this.dismiss();
                }else{
                    if (showPre){
                        UITools.Toast("属性名不能为空");
                    }else
                       UITools.Toast("设备名称不能为空");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(new_name_edt.getWindowToken(), 0);
                if (listener!=null) {
                    listener.OnClick(false,"");
                }
                PrinterDeviceRenameDialog.this.dismiss();
            }
        });
    }

    public void setName(String name) {
        this.name = name;
    }
}

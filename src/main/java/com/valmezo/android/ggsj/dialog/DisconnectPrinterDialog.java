/*
 * Shows a printer or Bluetooth confirmation prompt by reusing the rename layout with its edit area
 * hidden. The message and button labels are chosen by matching the title against four fixed
 * strings. The title is kept in a field so setName can rebuild the message later. Confirm reports
 * true with the edit field's text, cancel reports false with "", and both dismiss.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;

/**
 * 打印机断开连接、取消配对、未连接及打开蓝牙的提示对话框
 */
public class DisconnectPrinterDialog extends Dialog {
    private TextView title_txt;
    private EditText new_name_edt;
    private TextView device_name_hint;
    private TextView tv_sure;
    private TextView tv_cancel;
    final OnDialogClickListener listener;
    private String title;

    public DisconnectPrinterDialog(final Context context, String title, String name, OnDialogClickListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rename);
        setCanceledOnTouchOutside(false);
        title_txt = (TextView) findViewById(R.id.title_txt);
        device_name_hint = (TextView) findViewById(R.id.device_name_hint);
        new_name_edt = (EditText) findViewById(R.id.new_name_edt);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        title_txt.setGravity(Gravity.CENTER);
        // An empty title gets a generic heading, and the hint keeps the layout's default text.
        if(TextUtils.isEmpty(title)){
            title_txt.setText("提示");
        }else{
            title_txt.setText(title);
            if(title.equals("断开连接")){
                device_name_hint.setText("确定要与打印机 " + name + " 断开吗");
            }else if(title.equals("取消配对")){
                device_name_hint.setText("确定要与打印机 " + name +" 取消配对吗");
            }else if((title.equals("打印机未连接"))){
                device_name_hint.setText("无法打印，请您连接好打印机");
                tv_sure.setText("去连接");
                tv_cancel.setText("取消");
            }else if((title.equals("打开蓝牙"))){
                device_name_hint.setText("蓝牙处于关闭状态，请先打开蓝牙");
                tv_sure.setText("打开");
                tv_cancel.setText("取消");
            }
        }

        // Hiding the edit area turns the rename layout into a plain confirmation prompt with just
        // the hint text.
        LinearLayout edit_lay = (LinearLayout) findViewById(R.id.edit_lay);
        edit_lay.setVisibility(View.GONE);
        device_name_hint.setVisibility(View.VISIBLE);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit field is hidden, so this passes whatever text the field holds, not the
                // printer name shown in the hint.
                String name = new_name_edt.getText().toString().trim();
                if(listener != null){
                    listener.OnClick(true,name);
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.OnClick(false,"");
                }
                dismiss();
            }
        });
    }

    /**
     * Rebuilds the hint with a new printer name for the disconnect and unpair prompts, and resets
     * the Bluetooth prompt. Only three of the four titles are checked, so the not-connected prompt
     * is left unchanged. It dereferences title, so the dialog must have been built with a non-null
     * title.
     */
    public void setName(String name){
        if(title.equals("断开连接")){
            device_name_hint.setText("确定要与打印机 " + name + " 断开吗");
        }else if(title.equals("取消配对")){
            device_name_hint.setText("确定要与打印机 " + name +" 取消配对吗");
        }else if((title.equals("打开蓝牙"))){
            device_name_hint.setText("蓝牙处于关闭状态，请先打开蓝牙");
            tv_sure.setText("打开");
        }
    }
}

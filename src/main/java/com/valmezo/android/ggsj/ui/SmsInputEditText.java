/*
 * An AppCompatEditText whose context-menu paste replaces the whole field with the clipboard text
 * instead of inserting it at the cursor. Every other menu action keeps the default handling.
 */
package com.valmezo.android.ggsj.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 粘贴时用剪贴板文本替换全部内容的编辑框
 */
public class SmsInputEditText extends AppCompatEditText {
	private static final int ID_PASTE = android.R.id.paste;
	private Context context;
	public SmsInputEditText(Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
		this.context = context;
	}
	public SmsInputEditText(Context context, AttributeSet attrs) {
		super (context, attrs);
		this.context = context;
	}
	public SmsInputEditText(Context context) {
        super (context);
        this.context = context;
    }

	// 重写onTextContextMenuItem方法，覆盖原有粘贴功能
	@SuppressLint("NewApi")
	@Override
	public boolean onTextContextMenuItem(int id) {
	    // 判断用户点击的是“粘贴”菜单项
	    if (id == ID_PASTE) {
	        // 获取剪切板管理器
	        ClipboardManager clip = (ClipboardManager) getContext().getSystemService(
	            Context.CLIPBOARD_SERVICE);
	        // 取剪切板中的文本数据文本为粘贴内容
	        String content = clip.getText().toString();
	        // 设置文本框内容
	        this.setText(content);
	        // Returning true tells the framework the paste was handled, so the default
	        // insert-at-cursor paste does not also run. For example, a field holding "123" with
	        // "456" on the clipboard ends as "456", not "123456".
	        return true;
	    }
	    else {
	        // 对于其他菜单项直接调用原方法
	        return super.onTextContextMenuItem(id);
	    }
	}
	
}

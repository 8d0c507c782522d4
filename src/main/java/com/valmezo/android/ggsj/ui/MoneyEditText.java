package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.valmezo.android.ggsj.activity.PayeeOnlineActivity;

/**
 * 金额输入框：小数点后最多两位，以 "." 开头时补成 "0."，去掉多余的前导 0。
 * 可用 setMAX_VALUE 限定最大值。含 "-" 的内容（如价格区间 "12.00 - 15.00"、负数）不做处理。
 */
public class MoneyEditText extends AppCompatEditText {

    private PayeeOnlineActivity.textChangeLinsener textChangeLinsener;
    private int maxValue = 0;//大于 0 时输入的金额不超过此值

    public MoneyEditText(Context context) {
        super(context);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!text.contains("-")) {
                    int dot = text.indexOf(".");
                    if (dot == 0) {
                        // ".5" -> "0.5"
                        s.insert(0, "0");
                        return;
                    }
                    if (dot > 0 && text.length() - dot - 1 > 2) {
                        // "1.234" -> "1.23"
                        s.delete(dot + 3, text.length());
                        return;
                    }
                    if (text.length() > 1 && text.charAt(0) == '0' && Character.isDigit(text.charAt(1))) {
                        // "05" -> "5"
                        s.delete(0, 1);
                        return;
                    }
                    if (maxValue > 0 && isOverMax(text)) {
                        // 超过上限时改为上限值
                        s.replace(0, s.length(), String.valueOf(maxValue));
                        return;
                    }
                }
                if (textChangeLinsener != null) {
                    textChangeLinsener.onTextChange(s.length() > 0);
                }
            }
        });
    }

    private boolean isOverMax(String text) {
        try {
            return Double.parseDouble(text) > maxValue;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 设置可输入的最大金额，超过时改为该值
     */
    public void setMAX_VALUE(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setTextChangeLisener(PayeeOnlineActivity.textChangeLinsener textChangeLinsener) {
        this.textChangeLinsener = textChangeLinsener;
    }

    /**
     * 输入的金额文本（元），去掉首尾空格和末尾的小数点，如 "12." 返回 "12"，未输入返回 ""
     */
    public String getMoney() {
        String money = getText() == null ? "" : getText().toString().trim();
        if (money.endsWith(".")) {
            money = money.substring(0, money.length() - 1);
        }
        return money;
    }
}

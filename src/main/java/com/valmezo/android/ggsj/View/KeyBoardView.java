/*
 * Builds a numeric keypad in code: a grey panel with a 4×3 grid of digits, decimal point and
 * delete taking three quarters of the width, beside a confirm key as tall as the grid. Key presses
 * edit the EditText passed to setInputEditText at its cursor or selection, and do nothing until
 * one is set. The show and hide methods act only on the inner panel, so the KeyBoardView itself
 * keeps its place in its parent.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.listener.CommonListener;

/**
 * 金额输入数字键盘：左侧 0-9、小数点、删除，右侧确定。
 * 按键写入 setInputEditText 给定的输入框（经过输入框自身的过滤），确定时把输入内容交给监听，内容为空时交 null。
 */
public class KeyBoardView extends LinearLayout {

    /**
     * This string is both the key's label and the marker input() checks for, so the two always
     * match.
     */
    private static final String DELETE = "删除";
    /**
     * Each label is also the exact text inserted when its key is pressed.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", DELETE}};

    private LinearLayout keyPanel;
    private EditText inputEditText;
    private CommonListener ensureBtnListener;

    public KeyBoardView(Context context) {
        super(context);
        initView(context);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        int keyHeight = dp(54);
        // Half a dp, rounded, with a minimum of 1 px; the grey panel shows through these margins
        // as divider lines. For example, density 3 gives (int)(1.5+0.5) = 2 px.
        int gap = Math.max(1, dp(0.5f));
        keyPanel = new LinearLayout(context);
        keyPanel.setOrientation(HORIZONTAL);
        keyPanel.setBackgroundColor(Color.parseColor("#dddddd"));
        LinearLayout numbers = new LinearLayout(context);
        numbers.setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (final String key : row) {
                TextView keyView = createKey(context, key, Color.WHITE, Color.parseColor("#333333"));
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        input(key);
                    }
                });
                // Zero width with weight 1 splits each row into three equal keys.
                LayoutParams lp = new LayoutParams(0, keyHeight, 1);
                lp.setMargins(0, gap, gap, 0);
                rowLayout.addView(keyView, lp);
            }
            numbers.addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Weight 3 against the confirm key's weight 1 gives the digit grid three quarters of the
        // width.
        keyPanel.addView(numbers, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        TextView ensure = createKey(context, "确定", Color.parseColor("#3399ff"), Color.WHITE);
        ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ensureBtnListener != null) {
                    // Text is trimmed, so whitespace-only input is reported as null, as is the
                    // case with no input field set.
                    String text = inputEditText == null ? "" : inputEditText.getText().toString().trim();
                    ensureBtnListener.response(text.length() == 0 ? null : text);
                }
            }
        });
        // MATCH_PARENT height makes the confirm key span all four rows.
        LayoutParams ensureLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        ensureLp.setMargins(0, gap, 0, 0);
        keyPanel.addView(ensure, ensureLp);
        addView(keyPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createKey(Context context, String text, int bgColor, int textColor) {
        TextView keyView = new TextView(context);
        keyView.setText(text);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextSize(20);
        keyView.setTextColor(textColor);
        keyView.setBackgroundColor(bgColor);
        return keyView;
    }

    private int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 在光标处插入或删除，输入框的 InputFilter 照常生效
     */
    private void input(String key) {
        if (inputEditText == null) {
            return;
        }
        Editable editable = inputEditText.getText();
        // The ends are normalised because a selection can run backwards and the cursor can be -1;
        // for example, -1 and -1 give start 0 and end -1, which the next check resets to 0, so the
        // text goes at the beginning.
        int start = Math.max(0, Math.min(inputEditText.getSelectionStart(), inputEditText.getSelectionEnd()));
        int end = Math.max(inputEditText.getSelectionStart(), inputEditText.getSelectionEnd());
        if (start > editable.length()) {
            start = editable.length();
        }
        if (end < start || end > editable.length()) {
            end = start;
        }
        // Delete removes the selected range, or otherwise the character before the cursor, and
        // does nothing at position 0.
        if (DELETE.equals(key)) {
            if (start != end) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            editable.replace(start, end, key);
        }
    }

    public void setInputEditText(EditText inputEditText) {
        this.inputEditText = inputEditText;
    }

    public void setEnsureBtnListener(CommonListener ensureBtnListener) {
        this.ensureBtnListener = ensureBtnListener;
    }

    /**
     * 直接显示或隐藏按键区
     */
    public void setKeyboardVisible(boolean visible) {
        // Any running slide is stopped before the visibility is set, so a slide-out's end callback
        // cannot override the state chosen here.
        keyPanel.clearAnimation();
        keyPanel.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 带上下滑动动画地显示或隐藏按键区，状态未变时不做处理
     */
    public void setKeyboardVisibleAnim(final boolean visible) {
        // Calls that ask for the current state do nothing.
        if (visible == (keyPanel.getVisibility() == VISIBLE)) {
            return;
        }
        // Offsets are fractions of the panel's own height: showing slides up from one height below
        // its place, and hiding slides down by one height.
        TranslateAnimation animation = visible
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        if (visible) {
            // The panel is made visible before the slide-in starts so that the slide is drawn.
            keyPanel.setVisibility(VISIBLE);
        } else {
            // 滑出结束后再隐藏
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    keyPanel.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        keyPanel.startAnimation(animation);
    }
}

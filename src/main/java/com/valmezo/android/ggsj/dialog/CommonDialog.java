/*
 * Builds confirmation dialogs in several layouts. Each constructor inflates a layout, finds the
 * title, content and button views, applies texts and styles, and wires the buttons to report "1"
 * (right/sure) or "0" (left/cancel) to a clickListener and dismiss. Taps outside the window never
 * cancel it. show and dismiss log each change and keep GlobalContext.isShow in step with
 * visibility. After construction, refresh, setLeftDeleteBtnStyle and setIsRisk restyle the views
 * found by the constructor. ToDBC converts full-width characters in the content for two of the
 * constructors.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

public class CommonDialog extends Dialog {
    private TextView btnLeft, btnRight, contentTv, titleTv;
    /**
     * Assigned only by the (context, listener) constructor. The other constructors capture their
     * listener parameter directly in the click handlers, so this field stays null for them.
     */
    private clickListener listener;
    private Context context;

    /**
     * Only the value 1 shows img_warning; refresh and setIsRisk both read it.
     */
    private int isRisk;

    /**
     * Looked up only by the constructor that takes an int btnColor and both button texts; it stays
     * null otherwise, which is why refresh and setIsRisk check it.
     */
    private ImageView img_warning;

    /**
     * Two-button dialog on dialog_first_push_to_web. The content goes through ToDBC and scrolls
     * inside its TextView, so content must not be null.
     */
    public CommonDialog(Context context, clickListener listener, String title, String content, String leftBtnStr,
                        String rightBtnStr) {
        super(context);

        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_first_push_to_web);


        setCanceledOnTouchOutside(false);
        btnRight = (TextView) findViewById(R.id.tv_sure);
        btnRight.setText(rightBtnStr);
        btnLeft = (TextView) findViewById(R.id.tv_cancel);
        btnLeft.setText(leftBtnStr);

        contentTv = (TextView) findViewById(R.id.tv_content);
        titleTv = (TextView) findViewById(R.id.tv_title);

//L逻辑编号	0,
//L逻辑名称	取消
//L逻辑编号	1,
//L逻辑名称	确定


        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(ToDBC(content));
        ((TextView) findViewById(R.id.tv_content)).setMovementMethod(ScrollingMovementMethod.getInstance());

        // The right button reports "1" and the left reports "0", each before the dialog dismisses.
        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("1");
                }
                dismiss();
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("0");
                }
                dismiss();
            }
        });

    }

    /**
     * Same as the first constructor, except the title can be forced to one line and is centred,
     * with 12 passed through ScreenUtils.dip2px as padding on each side.
     */
    public CommonDialog(Context context, clickListener listener, String title, String content, String leftBtnStr,
                        String rightBtnStr, boolean single) {
        super(context);

        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_first_push_to_web);


        setCanceledOnTouchOutside(false);
        btnRight = (TextView) findViewById(R.id.tv_sure);
        btnRight.setText(rightBtnStr);
        btnLeft = (TextView) findViewById(R.id.tv_cancel);
        btnLeft.setText(leftBtnStr);

        contentTv = (TextView) findViewById(R.id.tv_content);
        titleTv = (TextView) findViewById(R.id.tv_title);

//L逻辑编号	0,
//L逻辑名称	取消
//L逻辑编号	1,
//L逻辑名称	确定


        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_title)).setSingleLine(single);
        ((TextView) findViewById(R.id.tv_title)).setGravity(Gravity.CENTER);
        ((TextView) findViewById(R.id.tv_title)).setPadding(ScreenUtils.dip2px(context, 12), 0, ScreenUtils.dip2px(context, 12), 0);
        ((TextView) findViewById(R.id.tv_content)).setText(ToDBC(content));
        ((TextView) findViewById(R.id.tv_content)).setMovementMethod(ScrollingMovementMethod.getInstance());

        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("1");
                }
                dismiss();
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("0");
                }
                dismiss();
            }
        });

    }

    /**
     * Two buttons, with btnColor as the right button's background. The content is shown as given,
     * without ToDBC or scrolling, and this is the only constructor that finds img_warning.
     */
    public CommonDialog(Context context, clickListener listener, String title, String content, String leftBtnStr,
                        String rightBtnStr, int btnColor) {
        super(context);

        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_first_push_to_web);


        setCanceledOnTouchOutside(false);
        btnRight = (TextView) findViewById(R.id.tv_sure);
        btnRight.setText(rightBtnStr);
        btnRight.setBackgroundColor(btnColor);
        btnLeft = (TextView) findViewById(R.id.tv_cancel);
        btnLeft.setText(leftBtnStr);


        contentTv = (TextView) findViewById(R.id.tv_content);
        titleTv = (TextView) findViewById(R.id.tv_title);
        img_warning = (ImageView) findViewById(R.id.img_warning);
        ((TextView) findViewById(R.id.tv_content)).setPadding(ScreenUtils.dip2px(context, 12), 0, ScreenUtils.dip2px(context, 12), 0);
        ((TextView) findViewById(R.id.tv_content)).setText(content);

        ((TextView) findViewById(R.id.tv_title)).setText(title);

        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("1");
                }
                dismiss();
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("0");
                }
                dismiss();
            }
        });

    }

    /**
     * Uses item_common_dialog with fixed labels, a framed right button and a red left button, all
     * styled in code. As elsewhere, tv_cancel reports "0" and tv_sure reports "1".
     */
    public CommonDialog(Context context, clickListener listener, String title, String content) {
        super(context);

        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_common_dialog);


        setCanceledOnTouchOutside(false);
        btnRight = (TextView) findViewById(R.id.tv_sure);
        btnRight.setText("取消");
        btnRight.setBackground(context.getResources().getDrawable(R.drawable.bg_frame));
        btnRight.setTextColor(Color.DKGRAY);
        btnLeft = (TextView) findViewById(R.id.tv_cancel);
        btnLeft.setText("删除");
        btnLeft.setBackgroundColor(context.getResources().getColor(R.color.color_red_button_up));
        btnLeft.setTextColor(Color.WHITE);


        contentTv = (TextView) findViewById(R.id.tv_content);
        titleTv = (TextView) findViewById(R.id.tv_title);
        ((TextView) findViewById(R.id.tv_content)).setPadding(ScreenUtils.dip2px(context, 12), 0, ScreenUtils.dip2px(context, 12), 0);
        ((TextView) findViewById(R.id.tv_content)).setText(content);

        ((TextView) findViewById(R.id.tv_title)).setText(title);

        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("1");
                }
                dismiss();
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("0");
                }
                dismiss();
            }
        });

    }


    /**
     * The only constructor that stores the listener field, and it sets no texts; they must come
     * from refresh.
     */
    public CommonDialog(Context context, clickListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_first_push_to_web);


        setCanceledOnTouchOutside(false);
        contentTv = (TextView) findViewById(R.id.tv_content);
        btnRight = (TextView) findViewById(R.id.tv_sure);
        btnLeft = (TextView) findViewById(R.id.tv_cancel);
        titleTv = (TextView) findViewById(R.id.tv_title);

        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("1");
                }
                dismiss();
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickSure("0");
                }
                dismiss();
            }
        });

    }

    /**
     * Single-button layout dialog_one_button, where only btnRight is found. btnLeft stays null, so
     * refresh and setLeftDeleteBtnStyle must not be called on this form.
     */
    public CommonDialog(Context context, clickListener listener, String title, String content, String sureBtn,
                        int btnColor) {
        super(context);

        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_one_button);


        setCanceledOnTouchOutside(false);
        contentTv = (TextView) findViewById(R.id.tv_content);
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnRight = (TextView) findViewById(R.id.tv_sure);
        btnRight.setText(sureBtn);
        btnRight.setBackgroundColor(btnColor);
        titleTv = (TextView) findViewById(R.id.tv_title);

//L逻辑编号	1,
//L逻辑名称	确定

        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This handler dismisses before the listener runs, the reverse of the two-button
                // handlers.
                dismiss();
                if (listener != null) {
                    listener.clickSure("1");
                }
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setPadding(ScreenUtils.dip2px(context, 12), 0, ScreenUtils.dip2px(context, 12), 0);
        ((TextView) findViewById(R.id.tv_content)).setText(content);


    }

    /**
     * Receives "1" for the sure/right button and "0" for the left button.
     */
    public interface clickListener {
        void clickSure(String sureOrCancel);
    }

    /**
     * 全角转半角
     *
     * @param input  String.
     * @return 半角字符串.
     */
    public static String ToDBC(String input) {
        // input must not be null. 12288 (U+3000 ideographic space) becomes an ASCII space, and
        // 65281 to 65374 (U+FF01 to U+FF5E) shift down by 65248 into 33 to 126. E.g. full-width
        // 'Ａ' 65313 becomes 65 'A'; all other characters pass through unchanged.
        char[] c = input.toCharArray();
        for ( int i = 0; i < c.length; i++) {
            if ( c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }if ( c[i] > 65280&& c[i]< 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public void dismiss() {
        LogUtils.i("CommonDialog", "DialogDismiss");
        // Cleared before super.dismiss(); every button handler goes through this override, so the
        // flag resets on each button close.
        GlobalContext.isShow = false;
        super.dismiss();

    }

    @Override
    public void show() {
        LogUtils.i("CommonDialog", "DialogShow");
        super.show();

        // Set only after super.show() has returned.
        GlobalContext.isShow = true;


    }


    /**
     * Replaces the texts and re-applies the content padding; img_warning follows the stored
     * isRisk, so setIsRisk may be called before or after this.
     */
    public void refresh(String title, String content, String leftStr, String rightStr) {
        titleTv.setText(title);
        btnLeft.setText(leftStr);
        btnRight.setText(rightStr);
        contentTv.setPadding(ScreenUtils.dip2px(context, 12), 0, ScreenUtils.dip2px(context, 12), 0);
        contentTv.setText(content);

        if(img_warning!=null){
            if (isRisk==1){
                img_warning.setVisibility(View.VISIBLE);
            }else {
                img_warning.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Restyles for a destructive left action: the right button gets a frame and dark text, the
     * left button a red fill and white text, and the title and content get fixed dark colours.
     */
    public void setLeftDeleteBtnStyle(){
        btnRight.setBackground(context.getResources().getDrawable(R.drawable.bg_frame));
        btnRight.setTextColor(Color.parseColor("#1f1f1f"));
        btnLeft.setBackgroundColor(Color.parseColor("#FF4E38"));
        btnLeft.setTextColor(Color.parseColor("#ffffff"));
        contentTv.setTextColor(Color.parseColor("#444444"));
        titleTv.setTextColor(Color.parseColor("#1f1f1f"));

    }
    public void setIsRisk(int isRisk) {
        // Stored so that a later refresh keeps the same visibility; it is applied now only if
        // img_warning exists.
        this.isRisk = isRisk;
        if(img_warning!=null){
            if (isRisk==1){
                img_warning.setVisibility(View.VISIBLE);
            }else {
                img_warning.setVisibility(View.GONE);
            }
        }

    }
}

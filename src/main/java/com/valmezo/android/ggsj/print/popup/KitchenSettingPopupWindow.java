/*
 * Full-screen popup holding a two-choice NumberPicker for one printer setting: text size, paper
 * width or print format, chosen by settingType. The constructor fills the option labels, inflates
 * the view, sets the picker range from those labels and preselects the current value. The sure
 * button passes the selected label to the listener and dismisses, while tapping the bottom area
 * only dismisses. Callers set the listener before the user can confirm, and call setCurStr to
 * preselect the paper width.
 */
package com.valmezo.android.ggsj.print.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;

public class KitchenSettingPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Receives the display label of the chosen option, not its index.
     */
    public interface OnSetTextFontClickListener {
        public void onSet(String textFont);
    }

    /**
     * The setting type selects both the labels built in initData and the source setPickerSelect
     * reads. Any value other than 1 or 3 falls into the print-format branch.
     */
    public static final int SETTING_TYPE_TEXT_FONT = 1;//字体设置
    public static final int SETTING_TYPE_PRINT_FORMAT = 2;//打印格式
    public static final int SETTING_TYPE_PAPER = 3;//纸张宽度

    private View textFontSettingView;
    private NumberPicker numberPicker;
    private Button sureButton;
    private LinearLayout linearLayoutBottom;
    private LayoutInflater inflater;
    /**
     * Option labels. The picker value is an index into this array, so value 0 is always the first
     * label.
     */
    private String[] textFont;
    private String tempTextFont;
    public OnSetTextFontClickListener onSetTextFontClickListener;
    private TextView titleTv;
    /**
     * Current paper-width label; only the paper type reads it.
     */
    private String curStr = "";
    private int mSettingType = SETTING_TYPE_TEXT_FONT;
    private String mTittle = "";

    /**
     * Shared instance supplying the label of the second print-format option.
     */
    private CartingToDeliveryUtils deliveryUtils = CartingToDeliveryUtils.getInstance(null);

    /**
     * Call this after construction, because it writes the picker. The picker changes only when
     * curStr exactly matches a label; for the paper type, "80mm" selects index 1.
     */
    public void setCurStr(String curStr) {
        this.curStr = curStr;
        setPickerSelect();
    }

    /**
     * Must run before setPopWindowView, which reads textFont for the picker's displayed values and
     * its maximum.
     */
    private void initData(){
            if (mSettingType == SETTING_TYPE_TEXT_FONT ) {
                textFont = new String[]{"标准", "大"};
            } else if (mSettingType == SETTING_TYPE_PAPER){
                textFont = new String[]{"58mm", "80mm"};
            } else {
                textFont = new String[]{"标准", deliveryUtils.printFormatOneDish};
            }
    }

    /**
     * mSettingType and mTittle are assigned before initData and setPopWindowView because both read
     * them.
     */
    public KitchenSettingPopupWindow(Context context, String title, int settingType) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.mSettingType = settingType;
        this.mTittle = title;
        // A non-null background together with outside-touchable and focusable lets a touch outside
        // the popup dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT );
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);

        initData();
        setPopWindowView();
        this.setContentView(textFontSettingView);

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Stored "0" or "1" maps directly to picker index 0 or 1. An empty value selects 0, and any
     * other value leaves the selection unchanged. The text-font type reads the stored text size,
     * the paper type curStr, and the other types the stored kitchen format.
     */
    public void setPickerSelect(){
        if(mSettingType==SETTING_TYPE_TEXT_FONT ){
            if(!QNPrinterSetting.getPrintTextSize().isEmpty()){
                if(QNPrinterSetting.getPrintTextSize().equals("0")){
                    numberPicker.setValue(0);
                }else if(QNPrinterSetting.getPrintTextSize().equals("1")){
                    numberPicker.setValue(1);
                }
            }else{
                numberPicker.setValue(0);
            }
        } else if(mSettingType == SETTING_TYPE_PAPER) {
            if (!TextUtils.isEmpty(curStr)){
                for(int i=0;i<textFont.length;i++){
                    if (curStr.equals(textFont[i])){
                        numberPicker.setValue(i);
                        break;
                    }
                }
            }
        } else {
            String tempFormat = QNPrinterSetting.getPrintKitchenFormat();
            if(!TextUtils.isEmpty(tempFormat)){
                if( "0".equals(tempFormat)){
                    numberPicker.setValue(0);
                }else if( "1".equals(tempFormat)){
                    numberPicker.setValue(1);
                }
            }else{
                numberPicker.setValue(0);
            }
        }
    }

    public void setPopWindowView(){
            textFontSettingView = inflater.inflate(R.layout.popup_window_text_font_setting, null);
        numberPicker = (NumberPicker) textFontSettingView.findViewById(R.id.text_font_setting_number_picker);
        sureButton = (Button) textFontSettingView.findViewById(R.id.sure_btn);
        titleTv = (TextView) textFontSettingView.findViewById(R.id.tv_title);
            linearLayoutBottom = (LinearLayout) textFontSettingView.findViewById(R.id.bottom_layout);


        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止输入框获取焦点
        // The maximum is textFont.length - 1, which is 1 for every type here, so the range 0..1
        // matches the two labels.
        numberPicker.setDisplayedValues(textFont);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(textFont.length-1);
        if(!TextUtils.isEmpty(mTittle)){
            titleTv.setText(mTittle);
        }
        // During construction curStr is still empty, so the paper type keeps the picker's initial
        // value until setCurStr is called.
        setPickerSelect();
        sureButton.setOnClickListener(this);
        linearLayoutBottom.setOnClickListener(this);
    }

    public void setOnSetTextFontClickListener(OnSetTextFontClickListener onSetTextFontClickListener){
        this.onSetTextFontClickListener = onSetTextFontClickListener;
    }

    /**
     * Shows only if not already showing, anchored to the bottom of the parent's window. This
     * replaces the constructor's animation style with the activity animation.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.setAnimationStyle(android.R.style.Animation_Activity);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure_btn :
                // The picker value indexes textFont, so the listener gets a label; for the paper
                // type, index 1 gives "80mm".
                tempTextFont = textFont[numberPicker.getValue()];
                onSetTextFontClickListener.onSet(tempTextFont);
                this.dismiss();
                break;
            // bottom_layout acts as a dismiss area, and no value is reported.
            case R.id.bottom_layout:
                this.dismiss();
                break;
        }
    }
}

/*
 * Full-screen bottom popup in which the user picks a discount on two digit wheels, a whole digit
 * on the left and a tenth on the right. The constructor stores the title, the existing discounts
 * and the callback, then initView binds the layout and sets up the wheels. Tapping the confirm
 * button checks the pair against zero and against the existing list in existDistance, formats it
 * as text and hands it to the callback before dismissing. Touching the bottom area dismisses
 * without a result.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyNumberPicker;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountInfo;

import java.util.List;

public class CustomeDiscountPW extends PopupWindow {

    private Context mCtx;
    private String mTitle;
    private OnDistanceDefinedCallback mDefinedCallback;
    /**
     * Discounts already defined; a new choice whose text matches one of these is rejected. May be
     * null or empty, in which case nothing is rejected.
     */
    private List<DiscountInfo> mExistDistance;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.left_distance_np)
    MyNumberPicker leftDistanceNp;
    @BindView(R.id.right_distance_np)
    MyNumberPicker rightDistanceNp;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.ll_pop_win)
    LinearLayout llPopWin;

    public CustomeDiscountPW(Context context,String title, List<DiscountInfo> existDistance, OnDistanceDefinedCallback callback){
        super(context);
        mCtx = context;
        mTitle = title;
        mExistDistance = existDistance;
        mDefinedCallback = callback;
        // initView reads mTitle, so the fields must be assigned before it runs.
        initView();
    }

    private void initView() {
        // 设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // 不挡住键盘
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View view = LayoutInflater.from(mCtx).inflate(R.layout.popup_custom_distance, null);
        // Binding must come after inflation so the annotated fields point at views in this layout,
        // which are used right after.
        ButterKnife.bind(this,view);
        // 导入布局
        setContentView(view);

        // 底部布局点击
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {// 触摸消失
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning false leaves the touch unconsumed, so the first event of any touch
                // dismisses the window and the event still reaches other listeners.
                return false;
            }
        });

        tvTitle.setText(mTitle);

        // Each wheel runs 0 to 9 and wraps, so together they cover 0.0 to 9.9; the pair 0/0 is
        // refused in onClick.
        leftDistanceNp.setMinValue(0);
        leftDistanceNp.setMaxValue(9);
        leftDistanceNp.setWrapSelectorWheel(true);
        leftDistanceNp.setTextSize(26);
        rightDistanceNp.setMinValue(0);
        rightDistanceNp.setMaxValue(9);
        rightDistanceNp.setWrapSelectorWheel(true);
        rightDistanceNp.setTextSize(26);

    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.setAnimationStyle(android.R.style.Animation_Activity);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Rejects 0/0 and duplicates with a toast and keeps the window open. Otherwise it builds the
     * text as "left" when the right digit is 0 (8 and 0 give "8") and as "left.right" otherwise (8
     * and 5 give "8.5"). Without a callback the window still closes.
     */
    @OnClick(R.id.sure_btn)
    public void onClick() {
        int left = leftDistanceNp.getValue();
        int right = rightDistanceNp.getValue();
        if ((left==0) && (right==0)){
            UITools.makeToast("请选择有效折扣",mCtx);
            return;
        }else {
            if (existDistance(left,right)){
                UITools.makeToast("折扣已存在",mCtx);
                return;
            }
        }
        if (mDefinedCallback != null){
            String newDistance = "";
            if (right == 0){
                newDistance = String.valueOf(left);
            }else {
                newDistance = new StringBuffer().append(left).append(".").append(right).toString();
            }
            mDefinedCallback.onDistanceDefined(newDistance);
        }
        dismiss();
    }

    /**
     * Compares the chosen digits with each stored discount text. A stored value with a dot is
     * matched against "left.right", so stored "8.0" matches 8/0. A stored value without a dot
     * matches only when right is 0 and the text equals left, so "8" matches 8/0 but not 8/5.
     * getDiscount is expected to return non-null.
     */
    private boolean existDistance(int left, int right) {
        boolean result = false;
        if (mExistDistance != null && !mExistDistance.isEmpty()){
            for (DiscountInfo discountInfo : mExistDistance){
                String distance = discountInfo.getDiscount();
                if (distance.contains(".")){
                    String newDistance = new StringBuffer().append(left).append(".").append(right).toString();
                    if (newDistance.equals(distance)){
                        result = true;
                        break;
                    }
                }else {
                    String newDistance = String.valueOf(left);
                    if (right == 0 && newDistance.equals(distance)){
                        result = true;
                        break;
                    }
                }
            }

        }
        return result;
    }

    /**
     * Receives the new discount text built in onClick.
     */
    public interface OnDistanceDefinedCallback{
        public void onDistanceDefined(String distance);
    }
}

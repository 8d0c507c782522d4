/*
 * Edits the usage limits of one DiscountLimit: a maximum sale count, a share flag, holiday and
 * weekend flags, and a use-time period. newInstance stores a type and a limit (or a default) in
 * the arguments. onCreateView reads them back, saves the starting UseTime as a baseline, binds the
 * views and lays them out for the type. Taps flip 0/1 flags and images on that same DiscountLimit
 * instance, and the period popup reports its choice through mPeriodSelectListener. The host reads
 * the edited object with getDiscountLimit and can check canSave and hasSelectSimpleUseTimeType
 * first.
 */
package com.valmezo.android.ggsj.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountLimit;
import com.valmezo.android.ggsj.bean.DiscountLimit.UseTime;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.popup.ChoiceDiscountPeroidWin;

/**
 * 菜品限制 Fragment
 */
public class DiscountLimitFragment extends Fragment {

    public static final String SET_DISCOUNT_TIME_ARG = "set_discount_time_arg";
    public static final int SET_DISCOUNT_TIME_REQUEST = 0;

    private static final String TAG = "DiscountLimitFragment";

    @BindView(R.id.max_sale_cbx)
    ImageView maxSaleCbx;
    @BindView(R.id.top_lay)
    LinearLayout topLay;
    @BindView(R.id.share_cbx)
    ImageView shareCbx;
    @BindView(R.id.max_sale_lay)
    LinearLayout maxSaleLay;
    @BindView(R.id.max_sale_edit)
    EditText maxSaleEdit;
    @BindView(R.id.ll_max)
    LinearLayout llMax;
    @BindView(R.id.max_sale_divider)
    View maxSaleDivider;
    @BindView(R.id.discount_time_txt)
    TextView discountTimeTxt;
    @BindView(R.id.imageview_right)
    ImageView imageviewRight;
    @BindView(R.id.share_lay)
    LinearLayout shareLay;
    @BindView(R.id.holiday_cbx)
    ImageView holidayCbx;
    @BindView(R.id.weekend_cbx)
    ImageView weekendCbx;

    /**
     * The hosting activity, set in onCreateView and used as the popup's context.
     */
    private Context mCtx;

    // 特价菜=1 ，点菜=2,优惠券=3
    private int mType;

    /**
     * initUI branches on these three values; any other type skips the type-specific setup but
     * still fills in the period and the holiday and weekend boxes.
     */
    public static final int TYPE_DISCOUNT_DISH = 1;
    public static final int TYPE_ORDER_DISH = 2;
    public static final int TYPE_COUPON = 3;

    /**
     * Edited in place by the click handlers, the text watcher and the period listener;
     * getDiscountLimit hands out this same instance.
     */
    private DiscountLimit mDiscountLimit;

    /**
     * Created in onCreateView after initUI; it is used only once a period click opens the popup,
     * so it is set by then.
     */
    private CommonListener<Integer> mPeriodSelectListener ;
    /**
     * The use time as it was when the view was created, used as the baseline for
     * hasSelectSimpleUseTimeType and handed to the popup.
     */
    private UseTime beforeUesTime;

    /**
     * 获取Fragment实例
     *
     * @param type
     * @return
     */
    public static DiscountLimitFragment
    newInstance(int type) {
        // Passing null makes the arguments carry defaultDiscountLimit.
        return newInstance(type, null);
    }

    public static DiscountLimitFragment
    newInstance(int type, DiscountLimit discountLimit) {
        DiscountLimitFragment fragment = new DiscountLimitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // A null limit is replaced here, so onCreateView and initUI always find a limit in the
        // arguments.
        bundle.putParcelable("limit", discountLimit == null ? defaultDiscountLimit() : discountLimit);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 判断是否合法的最大销售份数
    public static int isLegalMaxSaleNum(String text){
        // Returns 0 for empty, non-numeric, zero or negative text, and for numbers out of int
        // range (NumberFormatException). For example "12" gives 12, "-3" gives 0 and "abc" gives
        // 0.
        if(TextUtils.isEmpty(text)){
            return 0;
        }

        try {
            int result = Integer.parseInt(text);
            if(result<=0) {
                return 0;
            }

            return result;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
         return 0;
    }

    // 优惠时段类型转 显示文字
    private static String convertToDiscountTimeStr(UseTime useTime){

        String periodStr = "" ;
        // Type 0 means all day, 1 lunch only, 2 dinner only, and 3 a custom range built from start
        // and end: "11:00" and "14:00" give "11:00-14:00". Any other type falls back to the
        // all-day label.
        switch (useTime.getTimeType()){

            case 0:
                periodStr = "全天" ;
                break;
            case 1:
                periodStr = "仅午餐" ;
                break;
            case 2:
                periodStr = "仅晚餐" ;
                break;
            case 3:
                periodStr = useTime.getStartTime() + "-" + useTime.getEndTime() ;
                break;
            default:
                periodStr = "全天" ;
                break;

        }
        return periodStr ;

    }

    private static DiscountLimit defaultDiscountLimit() {

        // The UseTime has type 0, so the period text shows all day for a new limit.
        return new DiscountLimit
                (0, 0,1,
                        1, new UseTime (0,null,null,null));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mCtx = getActivity();

        // Needs the arguments set by newInstance; a fragment built any other way has null
        // arguments here.
        mDiscountLimit = getArguments().getParcelable("limit");
        if(mDiscountLimit!=null && mDiscountLimit.getUseTime() !=null){
            // The starting use time becomes the baseline that later comparisons and the popup are
            // measured against.
            beforeUesTime = mDiscountLimit.getUseTime().copyBean() ;
        }else {
            // When there is no UseTime, the baseline is type 0 (all day).
            beforeUesTime = new UseTime(0, null, null, null);
        }
        mType = getArguments().getInt("type");

        View view = inflater.inflate(R.layout.fragment_discount_limit, container, false);
        // Binding has to happen before initUI, because initUI uses the bound views.
        ButterKnife.bind(this, view);

        initUI();


        // 优惠时间段 选则监听
        mPeriodSelectListener = new CommonListener<Integer>() {
            @Override
            public void response(Integer t) {

                // Writes the chosen type into the live UseTime and then rebuilds the label from
                // it; for type 3 the label takes the start and end on that same UseTime.
                mDiscountLimit.getUseTime().setTimeType(t);
                discountTimeTxt.setText(convertToDiscountTimeStr(mDiscountLimit.getUseTime()));
            }
        } ;


        return view;
    }

    private void initUI() {

        if (mType == TYPE_ORDER_DISH) {

            // Dish orders hide the whole top section, which holds the max-sale and share controls.
            topLay.setVisibility(View.GONE);
        }else if(mType == TYPE_DISCOUNT_DISH){

            // 新建特价菜时 最大销售数量初始值为1
            if(mDiscountLimit.getMaxSalesNum()>0){
                // A positive stored maximum shows the box checked with its count. Otherwise the
                // field is pre-filled with "1" but hidden, so checking the box later takes 1.
                maxSaleCbx.setImageResource(R.mipmap.check_ok);
                llMax.setVisibility(View.VISIBLE);
                maxSaleEdit.setText(mDiscountLimit.getMaxSalesNum()+"");
            } else {
                maxSaleCbx.setImageResource(R.mipmap.check_no);

                // This text is set before the watcher is attached, so the pre-fill does not write
                // into the limit, and the maximum stays 0.
                maxSaleEdit.setText("1");
                llMax.setVisibility(View.INVISIBLE);
            }

            maxSaleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the exact text "0" is rejected. Deleting and appending re-fire this
                    // watcher, which first stores 0 for the empty text and then 1. Text such as
                    // "00" parses to 0 and is stored as 0 without a toast.
                    if(s.toString().equals("0")){
                        s.delete(0,s.length());
                        s.append("1");
                        UITools.Toast("限点份数不能为0！");
                    }else {
                        // Empty or invalid text is stored as 0.
                        int maxNum = isLegalMaxSaleNum(s.toString());
                        mDiscountLimit.setMaxSalesNum(maxNum);
                    }
                }
            });

            maxSaleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // When focus leaves an empty field, it is refilled with "1", and the watcher
                    // then stores 1.
                    if(!hasFocus){
                        if(TextUtils.isEmpty(maxSaleEdit.getText().toString())){
                            maxSaleEdit.setText("1");
                        }
                    }
                }
            });

            // isShare 0 shows unchecked; any other value shows checked.
            if(mDiscountLimit.getIsShare()==0){
                shareCbx.setImageResource(R.mipmap.check_no);
            }else {
                shareCbx.setImageResource(R.mipmap.check_ok);
            }

        }else if(mType == TYPE_COUPON){
            // Coupons hide the max-sale row and its divider, but the limit keeps whatever maximum
            // it already had.
            maxSaleLay.setVisibility(View.GONE);
            maxSaleDivider.setVisibility(View.GONE);
            if(mDiscountLimit.getIsShare()==0){
                shareCbx.setImageResource(R.mipmap.check_no);
            }else {
                shareCbx.setImageResource(R.mipmap.check_ok);
            }
        }

        discountTimeTxt.setText(convertToDiscountTimeStr(mDiscountLimit.getUseTime()));

        // For holiday and weekend, 0 means checked; the click handler uses the same mapping. A
        // flag of 1 leaves the image from the layout.
        if(mDiscountLimit.getIsHolidayUse()==0){
            holidayCbx.setImageResource(R.mipmap.check_ok);
        }
        if(mDiscountLimit.getIsWeekendUse()==0){
            weekendCbx.setImageResource(R.mipmap.check_ok);
        }

    }


    @OnClick({R.id.share_cbx, R.id.max_sale_cbx, R.id.holiday_cbx, R.id.lay_special_time, R.id.imageview_right
            , R.id.rl_weekend_cbx ,R.id.rl_holiday_cbx ,R.id.weekend_cbx ,R.id.discount_time_txt ,R.id.share_lay})
    public void onClick(View view) {
        ChoiceDiscountPeroidWin window ;
        switch (view.getId()) {
            case R.id.share_cbx:
            case R.id.share_lay:

                // The image is chosen from the old value before the flag flips: isShare 1 shows
                // unchecked and becomes 0, and 0 shows checked and becomes 1.
                shareCbx.setImageResource((1 == mDiscountLimit.getIsShare())?R.mipmap.check_no:R.mipmap.check_ok);
                mDiscountLimit.setIsShare(1 == mDiscountLimit.getIsShare()?0:1);
                break;
            case R.id.max_sale_cbx:

                // Whether the box is checked is read from the row's visibility, not from the
                // stored maximum.
                boolean isChecked = (llMax.getVisibility() == View.VISIBLE);
                maxSaleCbx.setImageResource(isChecked ? R.mipmap.check_no : R.mipmap.check_ok);
                if (!isChecked) {

                    // Checking the box stores the count now in the field, which the focus and
                    // watcher logic normally keep at 1 or more.
                    mDiscountLimit.setMaxSalesNum(Integer.valueOf(maxSaleEdit.getText().toString()));
                    llMax.setVisibility(View.VISIBLE);
                } else {
                    llMax.setVisibility(View.INVISIBLE);
                    mDiscountLimit.setMaxSalesNum(0);
                }
                break;

                case R.id.rl_holiday_cbx:
                case R.id.holiday_cbx:

                    // Old value 0 (shown checked) sets the image to unchecked and the flag to 1;
                    // old value 1 sets it to checked and the flag to 0.
                    holidayCbx.setImageResource((1 != mDiscountLimit.getIsHolidayUse())?R.mipmap.check_no:R.mipmap.check_ok);
                    mDiscountLimit.setIsHolidayUse(1 == mDiscountLimit.getIsHolidayUse()?0:1);

                    break;

                case R.id.rl_weekend_cbx:
                case R.id.weekend_cbx:
                    weekendCbx.setImageResource((1 != mDiscountLimit.getIsWeekendUse())?R.mipmap.check_no:R.mipmap.check_ok);
                    mDiscountLimit.setIsWeekendUse(1 == mDiscountLimit.getIsWeekendUse()?0:1);
                    break;

            case R.id.lay_special_time:
            case R.id.discount_time_txt:
            case R.id.imageview_right:

                // The popup gets the live UseTime and the baseline, is anchored to the arrow
                // image, and sends the chosen type back through mPeriodSelectListener.
                window = new ChoiceDiscountPeroidWin(mCtx,mPeriodSelectListener,mDiscountLimit.getUseTime(),beforeUesTime) ;
                window.showPopupWindow(imageviewRight);

                break;
        }
    }

    /**
     * Returns the instance the controls have been editing, with every change made so far.
     */
    public DiscountLimit getDiscountLimit() {
        return mDiscountLimit;
    }

    /**
     * Replacing the limit does not refresh the views; the period listener reads mDiscountLimit
     * when it runs, so it writes to the new object.
     */
    public void setDiscountLimit(DiscountLimit discountLimit) {
        mDiscountLimit = discountLimit;
    }

    public boolean canSave() {
        // Only blocks saving while the max-sale row is visible and its field is empty, and shows a
        // toast when it does.
        if (llMax.getVisibility() == View.VISIBLE && TextUtils.isEmpty(maxSaleEdit.getText().toString())) {
            UITools.Toast("请输入限点份数！");
            return false;
        }
        return true;
    }


    public boolean hasSelectSimpleUseTimeType(){
        // True only when the period type has changed from the baseline and the exit discounts have
        // a non-null entry for the new type. For example, baseline 0, now 1, with an entry for 1
        // gives true.
        return ((mDiscountLimit.getUseTime().getTimeType() != beforeUesTime.getTimeType())
                        && mDiscountLimit.getUseTime().getExitDiscount() != null)
                && mDiscountLimit.getUseTime().getExitDiscount().get(mDiscountLimit.getUseTime().getTimeType()) != null;
    }

}

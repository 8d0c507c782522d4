/*
 * Runs the points-redemption screen. A custom on-screen digit pad types a member phone number into
 * an input field, and the send key forwards that number to SureRedeemPointsActivity. Each resume
 * requests the remaining gifts and the member and point totals, so the two listeners built in
 * initListener must exist first; that is why onCreate calls initListener before initView. The
 * gifts response closes the loading dialog that initView opens, and switches the layout between an
 * ad-with-settings-button state and a keypad-with-input state. The totals response only fills the
 * message text view.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.bean.TotalMemberAndPoint;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.lang.reflect.Method;

/**
 * desc:积分兑换界面
 */

public class RedeemPointsActivity extends BaseActivity{
    /**
     * Shown only when no gifts are available. Its text is filled by the totals response when that
     * response carries points.
     */
    @BindView(R.id.member_points_msg_tv)
    TextView member_points_msg_iv;
    @BindView(R.id.query_member_ad_iv)
    ImageView query_member_ad_iv;
    @BindView(R.id.redeem_point_ad_iv)
    ImageView redeem_point_ad_iv;
    @BindView(R.id.setting_gifts_btn)
    Button setting_gifts_btn;
    @BindView(R.id.down_view)
    LinearLayout input_layout;
    /**
     * Its height is computed in initView, and it is hidden whenever the gifts response has no
     * gifts.
     */
    @BindView(R.id.keyboard_view)
    LinearLayout keyboard_layout;
    /**
     * Holds the phone number typed with the digit pad, whatever its name says. The system soft
     * keyboard is suppressed for it in initView.
     */
    @BindView(R.id.input_cost)
     EditText phone_num_et;
    //数字文本
    @BindView(R.id.txt_btn0)
    TextView txtBtn0;
    @BindView(R.id.txt_btn1)
    TextView txtBtn1;
    @BindView(R.id.txt_btn2)
    TextView txtBtn2;
    @BindView(R.id.txt_btn3)
    TextView txtBtn3;
    @BindView(R.id.txt_btn4)
    TextView txtBtn4;
    @BindView(R.id.txt_btn5)
    TextView txtBtn5;
    @BindView(R.id.txt_btn6)
    TextView txtBtn6;
    @BindView(R.id.txt_btn7)
    TextView txtBtn7;
    @BindView(R.id.txt_btn8)
    TextView txtBtn8;
    @BindView(R.id.txt_btn9)
    TextView txtBtn9;
    @BindView(R.id.txt_btn_back)
    ImageView txtBtnBack;
    @BindView(R.id.txt_btn_send)
    TextView txtBtnSend;

    /**
     * Copied from the input field each time the send key is pressed with non-empty text.
     */
    private String phoneNum;
    private TextView[] txtBtn = { txtBtn0,
            txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8,
            txtBtn9};
    /**
     * Parallel to keyNum: index i holds the view id of digit button i, so the loop in onClick can
     * map a pressed button straight to its key code.
     */
    private int[] RtxtBtn = {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4,
            R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9 };

    /**
     * Key codes for digits 0 to 9, in the same order as RtxtBtn. For example, index 7 pairs
     * R.id.txt_btn7 with KEYCODE_7.
     */
    private int[] keyNum = new int[]{KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
            KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9};


    private CommonListener<TotalMemberAndPoint> getTotalMemberCountListener;
    private CommonListener<IntegralPointGifts> getPointGiftsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_points);
        ButterKnife.bind(this);
        initListener();
        initView();
    }

    /**
     * Both requests run on every resume, not just at creation, so coming back from the gift
     * settings screen refreshes the layout and the totals. Nothing here fixes which response
     * arrives first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取剩余礼品数量，若数量大于0，列表展示，若数量为0，则展示广告图片
        IntegralHttpRequest.getPointGifts(getPointGiftsListener);

        //查询会员个数及累计积分数，并展示在界面
        IntegralHttpRequest.getCountAndPoint(getTotalMemberCountListener);
    }

    @OnClick({R.id.more_img, R.id.clear_button, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3,
            R.id.txt_btn4, R.id.txt_btn5, R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9,
            R.id.txt_btn_back,  R.id.txt_btn0, R.id.txt_btn_send,R.id.setting_gifts_btn,
            2131297772, 2131297814})
    public void onClick(View view){
        // Digit buttons become synthetic key-down events rather than appended text, so the field
        // inserts the digit at its cursor, replacing any selection, as a hardware key would. These
        // ids then still reach the switch below and fall to default.
        for (int i = 0; i <= 9; i++) {
            if (view.getId() == RtxtBtn[i]) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[i]);
                phone_num_et.onKeyDown(keyNum[i], event);
            }
        }

        switch (view.getId()){
            case R.id.more_img:
                startActivity(new Intent(this, PointsRecordActivity.class));
                break;
            case R.id.clear_button:
                phone_num_et.setText("");
                break;
            case R.id.txt_btn_back:
                // KEYCODE_DEL makes the field delete the character before the cursor, or the
                // current selection, in the same way the digits are inserted.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                phone_num_et.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                break;
            case R.id.setting_gifts_btn:
                startActivity(new Intent(this, ChooseGiftTypeActivity.class));
                break;
            case R.id.txt_btn_send:
                // Empty input shows a toast asking for the phone number and stays on this screen.
                // Any non-empty text, of any length, is passed on under the extra key "phoneNum".
                phoneNum = phone_num_et.getText().toString();
                if(TextUtils.isEmpty(phoneNum)){
                    UITools.makeToast("请输入电话号码", RedeemPointsActivity.this);
                    return ;
                }
                Intent intent = new Intent(this, SureRedeemPointsActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    //适配键盘及显示内容
    public void initView(){
        setTitle("积分兑换");
        more_img.setImageResource(R.mipmap.record);
        more_img.setVisibility(View.VISIBLE);

        //调整键盘大小
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (ScreenUtils.getScreenHeight(RedeemPointsActivity.this) - ScreenUtils.getStatusHeight(RedeemPointsActivity.this) - ScreenUtils.dip2px(RedeemPointsActivity.this, 48)) * 4 / 10);
        // The height above is 40% of the screen minus the status bar and 48dp, in integer math. A
        // 1920px screen with a 72px status bar at density 3 gives (1920 - 72 - 144) * 4 / 10 =
        // 681px. This rule pins the pad to the bottom.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        keyboard_layout.setLayoutParams(params);
        // On API 10 and lower the field gets no input type, so focusing it never opens the soft
        // keyboard.
        if (Build.VERSION.SDK_INT <= 10) {
            phone_num_et.setInputType(InputType.TYPE_NULL);
        } else {
            // Newer versions keep the window from showing the soft keyboard. Reflection then calls
            // setShowSoftInputOnFocus(false), so the field can still take focus and show a cursor
            // without the keyboard appearing.
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(phone_num_et, false);
            } catch (Exception e) {
                // If the reflective call fails, the stack trace is printed and setup goes on;
                // input still comes from the digit pad.
                e.printStackTrace();
            }
        }
        // This dialog stays up until the gifts response arrives. The totals response never
        // dismisses it.
        showBaseDialog("正在加载...");
    }

    public void initListener(){
        getPointGiftsListener = new CommonListener<IntegralPointGifts>() {
            @Override
            public void response(IntegralPointGifts integralPointGifts) {
                dismissBaseDialog();
                // A null response, a null list and an empty list are all treated as no gifts. In
                // that case the ad, the message and the gift-settings button show, and the keypad
                // and input row hide.
                if(integralPointGifts == null || integralPointGifts.getGifts() == null || integralPointGifts.getGifts().size() <= 0){
                    redeem_point_ad_iv.setVisibility(View.VISIBLE);
                    query_member_ad_iv.setVisibility(View.GONE);
                    keyboard_layout.setVisibility(View.GONE);
                    member_points_msg_iv.setVisibility(View.VISIBLE);
                    setting_gifts_btn.setVisibility(View.VISIBLE);
                    input_layout.setVisibility(View.GONE);
                    return;
                }
                // At least one gift applies the inverse visibility set, showing the query ad, the
                // keypad and the input row.
                redeem_point_ad_iv.setVisibility(View.GONE);
                query_member_ad_iv.setVisibility(View.VISIBLE);
                keyboard_layout.setVisibility(View.VISIBLE);
                member_points_msg_iv.setVisibility(View.GONE);
                setting_gifts_btn.setVisibility(View.GONE);
                input_layout.setVisibility(View.VISIBLE);
            }
        };

        getTotalMemberCountListener = new CommonListener<TotalMemberAndPoint>() {
            @Override
            public void response(TotalMemberAndPoint totalMemberAndPoint) {
                // A null response shows only a failure toast and leaves the message text
                // untouched.
                if(totalMemberAndPoint == null){
                    UITools.makeToast("获取失败", RedeemPointsActivity.this);
                    return;
                }
                // Only return code "00" with nonzero total points replaces the message text. Any
                // other case keeps whatever text the view already had.
                if("00".equals(totalMemberAndPoint.getReturnCode())){
                    String temp = new String();
                    //有消费记录才显示会员积分和会员数量
                    if(totalMemberAndPoint.getTotalPoint() != 0){
                        temp = "您的重庆餐饮帮总共有" + totalMemberAndPoint.getTotalMember() + "会员，累计积分" + totalMemberAndPoint.getTotalPoint();
                        member_points_msg_iv.setText(temp);
                    }
                }
            }
        };

    }

}

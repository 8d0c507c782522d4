/*
 * Shows the return-coupon home screen: a built-in numeric keypad for entering a spend amount, and
 * a text list of all return-coupon rules read from the local database. onCreateView binds the
 * views, suppresses the system soft keyboard, registers a refresh receiver, marks the fragment
 * prepared and calls lazyLoad, which only works once the inherited visibility flag is also set.
 * Submitting an amount hands it to NewReturnCouponActivity. A refresh broadcast re-reads the rules
 * and again chooses between the active and inactive layouts from the stored activity status. The
 * receiver is registered each time the view is created and released in onDestroyView.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.NewReturnCouponActivity;
import com.valmezo.android.ggsj.activity.SettingReturnCouponPlansActivity;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.service.DownLoadService;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Use the {@link ReturnCouponsFragment#newInstance} factory method to create an instance
 * of this fragment.
 */
public class ReturnCouponsFragment extends LazyFragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private TextView allReturnRulesTv;//返券规则
    private String couponRules;
    private LinearLayout layout_keyboard;//自定义键盘布拉的整体布局
    private EditText inputEditText;//输入框
    private ImageView clearButton;//清空输入框
    private DBHelper helper;
    public boolean isPrepared;
    private OnFragmentInteractionListener mListener;
    private StringBuilder cost = new StringBuilder();
    private LoginValueUtils loginValueUtils;
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    private RelativeLayout hasActivityLay;//有活动期间的布局
    private LinearLayout noActivityLay;//无活动期间的布局
    private Button startActivityButton;//进行返券设置
    private ImageView txtBack;
    private TextView txtBtn0;
    private TextView txtBtn1;
    private TextView txtBtn2;
    private TextView txtBtn3;
    private TextView txtBtn4;
    private TextView txtBtn5;
    private TextView txtBtn6;
    private TextView txtBtn7;
    private TextView txtBtn8;
    private TextView txtBtn9;
    private TextView txtBtnSend;
    /**
     * Built from the field values before any view is bound, so every slot starts null; the loop in
     * onCreateView writes the found views into these array slots.
     */
    private TextView[] txtBtn = {txtBtn0, txtBtn1, txtBtn2, txtBtn3, txtBtn4, txtBtn5, txtBtn6, txtBtn7, txtBtn8,
            txtBtn9};
    /**
     * Kept parallel to txtBtn and keyNum: index i holds the view id of the key for digit i.
     */
    private int[] RtxtBtn = {R.id.txt_btn0, R.id.txt_btn1, R.id.txt_btn2, R.id.txt_btn3, R.id.txt_btn4, R.id.txt_btn5,
            R.id.txt_btn6, R.id.txt_btn7, R.id.txt_btn8, R.id.txt_btn9};
    // 数字键0-9对应的键码
    private int[] keyNum = {7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ReturnCouponsFragment.
     */
    public static ReturnCouponsFragment newInstance(String param1, String param2) {
        // Parameters go into the arguments Bundle because the framework recreates fragments
        // through the empty constructor and restores only the arguments; onCreate reads them back.
        ReturnCouponsFragment fragment = new ReturnCouponsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public ReturnCouponsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created here, before onCreateView and lazyLoad, which both rely on them.
        helper = new DBHelper();
        loginValueUtils = new LoginValueUtils();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_return_coupons, container, false);
        LinearLayout bgll = (LinearLayout)rootView.findViewById(R.id.bg_res);
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        // A value of "1" picks the boss background; any other value picks the staff one.
        if(loginValueUtils.getBossLogin().equals("1")){
            bgll.setBackgroundResource(R.mipmap.home_above_bg);
        }else{
            bgll.setBackgroundResource(R.mipmap.yg_home_above_bg);
        }
        //有活动期间的布局
        hasActivityLay = (RelativeLayout) rootView.findViewById(R.id.has_activity_lay);
        //无活动期间的布局
        noActivityLay = (LinearLayout)rootView.findViewById(R.id.no_activity_lay);
        //进行返券设置
        startActivityButton = (Button)rootView.findViewById(R.id.start_return_coupon_btn);
        startActivityButton.setOnClickListener(this);

        // 得到键盘的布局文件
        layout_keyboard = (LinearLayout) rootView.findViewById(R.id.keyboard_view);
        //设置键盘的布局参数（宽度充满，高度为可用高度的4/10，靠底部对齐）
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeight(getActivity()) -
                ScreenUtils.getStatusHeight(getActivity()) - ScreenUtils.dip2px(getActivity(),48))*4/10);
        // Height is 4/10 of the screen minus the status bar and a 48dp bar, using integer
        // division; e.g. 1920 px screen, 72 px status bar and 48dp = 144 px gives
        // (1920-72-144)*4/10 = 681 px, pinned to the bottom of the parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout_keyboard.setLayoutParams(params);
        //得到当前输入框对象
        inputEditText = (EditText)rootView.findViewById(R.id.input_cost);
        //禁用弹出系统键盘 但无论怎样, 系统键盘仍然会弹出若要解决该问题, 可以调用该类里一个隐藏的方法setShowSoftInputOnFocus
        //SDK 11前和之后的方法不同, 需要加一个判断
        if (Build.VERSION.SDK_INT <= 10) {
            // On API 10 and lower, TYPE_NULL alone keeps the soft keyboard from opening.
            inputEditText.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // The method is looked up and called reflectively; if the lookup or call fails, the
            // stack trace is printed and the field keeps its default keyboard behaviour.
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(inputEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //消费金额输入框后面的x图标，点击可以删除输入框中的内容
        clearButton = (ImageView)rootView.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        //所有返券规则列表
        allReturnRulesTv = (TextView)rootView.findViewById(R.id.all_return_rules);
        //使TextView可滚动
        allReturnRulesTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        txtBtnSend = (TextView) rootView.findViewById(R.id.txt_btn_send);
        txtBtnSend.setOnClickListener(this);
        txtBack = (ImageView) rootView.findViewById(R.id.txt_btn_back);
        txtBack.setOnClickListener(this);

        // Binds each digit key and routes its clicks to onClick, which matches them by id through
        // RtxtBtn.
        for (int i = 0; i < txtBtn.length; i++) {
            txtBtn[i] = (TextView) rootView.findViewById(RtxtBtn[i]);
            txtBtn[i].setOnClickListener(this);
        }
        refreshBroadcastReceiver=new RefreshBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("refresh_return_coupon_home_page");
        // Registered on the host activity, so it must be unregistered with the same activity in
        // onDestroyView.
        getActivity().registerReceiver(refreshBroadcastReceiver,intentFilter);
        // Set just before lazyLoad so its guard passes only after every view above exists.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Digit keys are turned into real key events (keyNum holds KEYCODE_0 to KEYCODE_9), so the
        // EditText inserts the digit at its cursor as if typed; no digit id matches a case in the
        // switch below.
        for (int i = 0; i <= 9; i++)
            if (v.getId() == RtxtBtn[i]) {
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyNum[i]);
                inputEditText.onKeyDown(keyNum[i], keyEvent);// 触发监听
            }

        switch (v.getId()) {
            case R.id.start_return_coupon_btn:
                Intent returnCouponIntent=new Intent(getActivity(), SettingReturnCouponPlansActivity.class);//开始进行返券设置
                // Opens the plan-setting screen with request code 0.
                startActivityForResult(returnCouponIntent,0);
                break;
            case R.id.clear_button:
                inputEditText.setText("");
                break;
            case R.id.txt_btn_back:
                // 67 is KeyEvent.KEYCODE_DEL, which deletes the character before the cursor.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, 67);
                inputEditText.onKeyDown(67, keyEvent);
                break;
            case R.id.txt_btn_send:
                // Any non-empty text is accepted as the amount; only an empty field shows the
                // prompt.
                if (inputEditText.getText().length()>0){
                    Intent intent=new Intent(getActivity(), NewReturnCouponActivity.class);
                    intent.putExtra("cost",inputEditText.getText().toString());
                    startActivity(intent);
                    // Cleared after launching so the next customer starts from an empty field.
                    inputEditText.setText("");
                }else {
                    Toast.makeText(getActivity(),"请输入消费金额",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; otherwise attaching fails with a
            // ClassCastException naming that activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    @Override
    protected void lazyLoad() {
        // Runs only when both the inherited isVisible flag and isPrepared are true, so views are
        // bound and the page is on screen.
        if(!isVisible||!isPrepared){
            return;
        }
        // Started again on each load that passes the guard.
        getActivity().startService(new Intent(getActivity(), DownLoadService.class));
        // Status "1" or "3" shows the active-campaign layout; any other value shows the
        // no-campaign layout. The null checks guard views not yet bound.
        if(loginValueUtils.getReturnActivityStatus().equals("1")||loginValueUtils.getReturnActivityStatus().equals("3")){
            if(hasActivityLay!=null){
                hasActivityLay.setVisibility(View.VISIBLE);
            }
            if(noActivityLay!=null){
                noActivityLay.setVisibility(View.GONE);
            }
        }else {
            if(hasActivityLay!=null){
                hasActivityLay.setVisibility(View.GONE);
            }
            if(noActivityLay!=null){
                noActivityLay.setVisibility(View.VISIBLE);
            }
        }
        // For non-boss logins the setup button is hidden; nothing in this class makes it visible
        // again.
        if(!loginValueUtils.isBossLogin()){
            startActivityButton.setVisibility(View.GONE);
        }
        //查询出来最新的所有返券规则并显示出来
        List<CouponRulesInfo> couponRulesInfos=helper.getAllReturnRules();
        // Each rule becomes one line; e.g. rules (100, 10) and (200, 30) give
        // "消费满100元返10元\n消费满200元返30元", with no newline after the last line.
        StringBuffer buffer=new StringBuffer();
        // A null or empty list leaves the rules text as it was.
        if(couponRulesInfos!=null&&couponRulesInfos.size()>0){
            for (int i = 0; i <couponRulesInfos.size() ; i++) {
                buffer.append("消费满");
                buffer.append(couponRulesInfos.get(i).getAmount());
                buffer.append("元返");
                buffer.append(couponRulesInfos.get(i).getCoupon_content());
                buffer.append("元");
                if(i!=couponRulesInfos.size()-1){
                    buffer.append("\n");//将每个返券规则放到一行显示
                }
            }
            // Only 4 to 6 rules switch the text to 17sp; other counts keep the current size,
            // including one set on an earlier load.
            if(couponRulesInfos.size()>3&&couponRulesInfos.size()<=6){
                allReturnRulesTv.setTextSize(17);
            }
            couponRules= buffer.toString();
            allReturnRulesTv.setText(couponRules);
        }
    }

    /** 监听刷新返券首页消息的广播*/
    class RefreshBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            // Repeats the rule listing and layout choice of lazyLoad but neither starts the
            // service nor hides the setup button.
            if(action.equals("refresh_return_coupon_home_page")){
                //查询出来最新的所有返券规则并显示出来
                List<CouponRulesInfo> couponRulesInfos=helper.getAllReturnRules();
                StringBuffer buffer=new StringBuffer();
                if(couponRulesInfos!=null&&couponRulesInfos.size()>0){
                    for (int i = 0; i <couponRulesInfos.size() ; i++) {
                        buffer.append("消费满");
                        buffer.append(couponRulesInfos.get(i).getAmount());
                        buffer.append("元返");
                        buffer.append(couponRulesInfos.get(i).getCoupon_content());
                        buffer.append("元");
                        if(i!=couponRulesInfos.size()-1){
                            buffer.append("\n");//将每个返券规则放到一行显示
                        }
                    }
                    if(couponRulesInfos.size()>3&&couponRulesInfos.size()<=6){
                        allReturnRulesTv.setTextSize(17);
                    }
                    allReturnRulesTv.setText(buffer.toString());
                }

                if(loginValueUtils.getReturnActivityStatus().equals("1")||loginValueUtils.getReturnActivityStatus().equals("3")){
                    if(hasActivityLay!=null){
                        hasActivityLay.setVisibility(View.VISIBLE);
                    }
                    if(noActivityLay!=null){
                        noActivityLay.setVisibility(View.GONE);
                    }
                }else {
                    if(hasActivityLay!=null){
                        hasActivityLay.setVisibility(View.GONE);
                    }
                    if(noActivityLay!=null){
                        noActivityLay.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(refreshBroadcastReceiver!=null){
            // Pairs with the registration in onCreateView, so each created view releases its own
            // receiver.
            getActivity().unregisterReceiver(refreshBroadcastReceiver);
        }
    }
}

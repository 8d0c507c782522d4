/*
 * Builds the merchant home screen: it inflates the layout, fills a grid of function buttons, shows
 * today's statistics and shows or hides a network-error banner. onCreateView fixes the order of
 * work: the button list is built, the views are looked up, and then initdata starts the statistics
 * requests and builds the grid. Two display modes, chosen from company rights and the trade id,
 * decide which requests run and what the four top text views mean. The loading dialog, the cached
 * mode flag and the shared Intent field are state shared between the setup code and the
 * asynchronous callbacks. Grid item clicks are dispatched by the button's title text.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AboutMeActivity;
import com.valmezo.android.ggsj.activity.AccountBalanceActivity;
import com.valmezo.android.ggsj.activity.AuthDeviceListActivity;
import com.valmezo.android.ggsj.activity.BossStatisticsAcitivity;
import com.valmezo.android.ggsj.activity.BossStatisticsWebActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.InvoiceListActivity;
import com.valmezo.android.ggsj.activity.InvoicingActivity;
import com.valmezo.android.ggsj.activity.MainActivity;
import com.valmezo.android.ggsj.activity.MemberLevelActivity;
import com.valmezo.android.ggsj.activity.MemberSettingActivity;
import com.valmezo.android.ggsj.activity.MemberShipManageActivity;
import com.valmezo.android.ggsj.activity.NetworkErroDetailActivity;
import com.valmezo.android.ggsj.activity.OrderListActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineActivity;
import com.valmezo.android.ggsj.activity.RegisterManageActivity;
import com.valmezo.android.ggsj.activity.SettingReturnCouponPlansActivity;
import com.valmezo.android.ggsj.adapter.FunctionRVAdapter2;
import com.valmezo.android.ggsj.bean.GraphicButton;
import com.valmezo.android.ggsj.bean.TodayCouponStatisticsInfo;
import com.valmezo.android.ggsj.bean.TodayTransactionStatisticsInfo;
import com.valmezo.android.ggsj.dialog.OpenLetecomPlusdialog;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.RvItemSpace;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * lazyLoad is left empty, so all loading happens eagerly when the view is created.
 */
public class MainFragment extends LazyFragment {

    /**
     * Banner bound by ButterKnife; initdata shows or hides it from NetworkManage state, and
     * clicking it runs onViewClicked.
     */
    @BindView(R.id.rl_network_erro)
    RelativeLayout rlNetworkErro;
    @BindView(R.id.txt_network_erro)
    TextView txtNetworkErro;

    /**
     * Holds the handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    private View rootView;
    /**
     * Set in initdata from openFucOrder(), and read later by the 经营统计 click to choose between the
     * native and the web statistics screen.
     */
    private boolean isOpenFucOrder = false;//true:开通点单版
    /**
     * The four top text views have no fixed meaning: in ordering mode they show order counts and
     * amounts, otherwise coupon counts, as written by setFunOrderTopText, setNoFunOrderText or the
     * coupon callback.
     */
    private TextView tvTodayOrderNum;
    private TextView tvTodayOrderMoneyNum;
    private TextView tvTodayReturnCoupon;
    private TextView tvTodayCouponCheckCouponNum;
    /**
     * One Intent shared by many click branches; each branch calls setClass to replace its target,
     * and extras put by one branch stay on it.
     */
    private Intent intent = new Intent();
    private LoginValueUtils loginValueUtils;
    /**
     * Created in onCreateView, shown at the start of initdata and dismissed by whichever
     * statistics callback returns first.
     */
    private Dialog dialog;
    private FunctionRVAdapter2 madapter;
    /**
     * Filled once by initAdapterData; the order of addBtn calls is the order of cells in the grid,
     * and the adapter is given this same list.
     */
    private List<GraphicButton> buttonList;//item列表
    private RecyclerView function_rv;
    /**
     * Value in dp, converted to pixels in initFunctionRv before being passed to RvItemSpace.
     */
    private int spacing;
    /**
     * Kept so that a second run of initFunctionRv removes the old decoration before adding a new
     * one, instead of stacking the spacing.
     */
    private RvItemSpace rvItemSpace;


    @Override
    protected void lazyLoad() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is attached by the framework after it
        // is returned.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        dialog = UITools.createLoadingDialog(getActivity(), "正在加载...", true);
        loginValueUtils = new LoginValueUtils();
        // initAdapterData must run before initdata, because initdata ends in initFunctionRv, which
        // hands buttonList to the adapter; initView must run before initdata, because the request
        // callbacks write into the views it looks up.
        initAdapterData();

        initView();
        initdata();
        return rootView;
    }

    private void initAdapterData() {
        buttonList = new ArrayList<>();
        // A local instance separate from the field, used here only to read the industry id for the
        // ordering button's label.
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        /* 收银管理 */
        GraphicButton gb1 = new GraphicButton("收银管理", getResources().getDrawable(R.drawable.aa_1));
        /* 交易记录 */
        GraphicButton gb2 = new GraphicButton("交易记录", getResources().getDrawable(R.drawable.aa_2));
        /* 会员设置 */
        GraphicButton gb3 = new GraphicButton("会员设置", getResources().getDrawable(R.drawable.aa_3));
        /* 返券活动 */
        GraphicButton gb4 = new GraphicButton("返券活动", getResources().getDrawable(R.drawable.aa_4));
        /* 授权管理 */
        GraphicButton gb5 = new GraphicButton("授权管理", getResources().getDrawable(R.drawable.bb_4));

        GraphicButton orderBtn = new GraphicButton("订单", getResources().getDrawable(R.drawable.bg_boss_order));
        GraphicButton memberManagementBtn = new GraphicButton("会员管理", getResources().getDrawable(R.drawable.bg_member_management));
        GraphicButton statisticsNumBtn = new GraphicButton("经营统计", getResources().getDrawable(R.drawable.bg_boss_statistics_num));
        GraphicButton takeOrderBtn;
        // Only the label differs: both "点单" and "点菜" fall into the same click case, with the same
        // selector drawable.
        if ("11".equals(loginValueUtils.getIndustryId())) {
            takeOrderBtn = new GraphicButton("点单", getResources().getDrawable(R.drawable.take_order_btn_selector));
        } else {
            takeOrderBtn = new GraphicButton("点菜", getResources().getDrawable(R.drawable.take_order_btn_selector));
        }
        GraphicButton returnCouponBtn = new GraphicButton("返券", getResources().getDrawable(R.drawable.bg_boss_return_coupon));
        // Eight buttons in grid order: 会员管理, 会员设置, the ordering button, 返券, 返券活动, 收银管理, 交易记录,
        // 授权管理. Each title must match a case in initListener to do anything when clicked.
        addBtn(memberManagementBtn).addBtn(gb3).addBtn(takeOrderBtn).addBtn(returnCouponBtn).addBtn(gb4).addBtn(gb1).addBtn(gb2).addBtn(gb5);
    }

    /**
     * 添加一个item,并返回当前fragment
     *
     * @param button
     * @return
     */
    public MainFragment addBtn(GraphicButton button) {
        // No null or duplicate check; returning this lets initAdapterData chain the calls.
        buttonList.add(button);
        return this;
    }

    private void initdata() {
        Log.i("TAG", "==================000000=====================");
        // Cached here so the click handler reads the same mode the statistics were loaded for.
        isOpenFucOrder = openFucOrder();
        // The dialog is shown only when it is not already visible and the host is not finishing;
        // getActivity() is not null-checked here because this runs inside onCreateView.
        if (dialog != null && !dialog.isShowing() && !getActivity().isFinishing()) {
            dialog.show();
        }
        // Ordering mode is used when both ordering rights are present or the trade id is "15";
        // every other case takes the coupon-only branch below.
        if (isOpenFucOrder || "15".equals(loginValueUtils.getTradeId())) {/*开通点单版或者行业为15*/

            initFunOrderToptext();

            // Transaction statistics request; its callback dismisses the dialog and then fills the
            // top views.
            GGSJHttpRequest.getTodayTransactionStatistics(new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    // The response can arrive after the fragment has left its activity, so
                    // getActivity() is null-checked before isFinishing() is called.
                    if (dialog != null && dialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                    if (obj != null) {
                        setFunOrderTopText((TodayTransactionStatisticsInfo) obj);
                    }
                }
            });

            // For non-boss logins a second request fills the third and fourth views with coupon
            // counts; setFunOrderTopText writes those two views only for a boss, so the two
            // callbacks do not overwrite each other.
            if (!loginValueUtils.isBossLogin()) {
                //获取优惠券统计信息
                HttpRequestNew.getTodayCouponStatistics(new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        if (dialog != null && dialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                        if (obj != null) {
                            TodayCouponStatisticsInfo info = (TodayCouponStatisticsInfo) obj;
                            // parseInt normalises the count, so "007" shows as "7". A null field
                            // shows as empty text; a non-integer field throws inside the callback.
                            tvTodayReturnCoupon.setText(info.getReturnCouponSendNum() == null ? "" : "" + Integer.parseInt(info.getReturnCouponSendNum()));
                            tvTodayCouponCheckCouponNum.setText(info.getReturnCouponVerifyNum() == null ? "" : "" + Integer.parseInt(info.getReturnCouponVerifyNum()));
                        }
                    }
                });
            }

        } else { //非点单版
            // Currently an empty method, so the views keep their layout text until the response
            // arrives.
            initNoFunOrderTopText();

            //获取优惠券统计信息
            HttpRequestNew.getTodayCouponStatistics(new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    if (dialog != null && dialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                    if (obj != null) {
                        setNoFunOrderText((TodayCouponStatisticsInfo) obj);
                    }
                }
            });

        }
        // The grid is built right after the requests are sent and does not wait for their
        // responses.
        initFunctionRv();
        // getAccessInternet() returning 0 shows the banner; getNetType() returning 0 then picks
        // the "network unavailable" text, and any other value picks the "cannot reach server"
        // text.
        if (NetworkManage.getInstance().getAccessInternet() == 0) {
            rlNetworkErro.setVisibility(View.VISIBLE);
            if (NetworkManage.getInstance().getNetType() == 0) {
                txtNetworkErro.setText("当前网络不可用，请检查网络设置");
            } else {
                txtNetworkErro.setText("无法连接服务器，请检查网络设置");
            }
        } else {
            rlNetworkErro.setVisibility(View.GONE);
        }
    }

    /**
     * Uses findViewById rather than ButterKnife, so it must run after rootView has been inflated.
     */
    private void initView() {
        tvTodayOrderNum = (TextView) rootView.findViewById(R.id.tv_today_order_num);
        tvTodayOrderMoneyNum = (TextView) rootView.findViewById(R.id.tv_today_order_money);
        tvTodayReturnCoupon = (TextView) rootView.findViewById(R.id.tv_today_return_coupon);
        tvTodayCouponCheckCouponNum = (TextView) rootView.findViewById(R.id.tv_today_coupon_check_coupon_num);
        /*功能列表recyclerview的初始化*/
        function_rv = (RecyclerView) rootView.findViewById(R.id.function_rv);
    }


    /**
     * 是否开通点单版 true:开通
     *
     * @return boolean
     */
    private boolean openFucOrder() {
        // Both the "electronicMenu" and the "order" rights are needed; either one alone gives
        // false.
        return CompanyRightUtils.getHasFunc("electronicMenu") && CompanyRightUtils.getHasFunc("order");
    }

    /**
     * 点单版
     *
     * @param obj 今日交易统计信息
     */
    private void setFunOrderTopText(final TodayTransactionStatisticsInfo obj) {
        final TodayTransactionStatisticsInfo info = obj;
        // Amounts are multiplied by 100 before formatting, so "12.5" is passed to formatTotal as
        // 1250.0; a null or non-numeric amount throws inside the callback.
        String averagtvConsumption = OrderHelpUtils.formatTotal(Double.valueOf(info.getAverageConsumeAmount()) * 100);
        String consumeAmount = OrderHelpUtils.formatTotal(Double.valueOf(info.getConsumeAmount()) * 100);
        // The order count is shown for every login; the other three views are written only for a
        // boss.
        tvTodayOrderNum.setText(info.getOrderNum());

        //老板登录才显示
        if (loginValueUtils.isBossLogin()) {
            // For a boss, the second view shows the unfinished order count, the third the total
            // consumption and the fourth the average consumption.
            tvTodayOrderMoneyNum.setText(info.getNotOverOrderNum());
            tvTodayReturnCoupon.setText(consumeAmount);
            tvTodayCouponCheckCouponNum.setText(averagtvConsumption);
        }
    }

    /**
     * 非点单版
     *
     * @param obj 今日优惠券统计信息
     */
    private void setNoFunOrderText(TodayCouponStatisticsInfo obj) {
        final TodayCouponStatisticsInfo info = obj;
        // A null field becomes empty text; values are shown as received, with no parseInt, so
        // "007" stays "007" here.
        tvTodayOrderNum.setText(info.getReturnCouponSendNum() == null ? "" : info.getReturnCouponSendNum());
        tvTodayOrderMoneyNum.setText(info.getCouponSendNum() == null ? "" : info.getCouponSendNum());
        tvTodayReturnCoupon.setText(info.getReturnCouponVerifyNum() == null ? "" : info.getReturnCouponVerifyNum());
        tvTodayCouponCheckCouponNum.setText(info.getCouponVerifyNum() == null ? "" : info.getCouponVerifyNum());
    }

    /**
     * 点单版
     */
    private void initFunOrderToptext() {

    }

    /*非点单版*/
    private void initNoFunOrderTopText() {

    }

    /**
     * Must run after madapter exists, which is why initFunctionRv calls it last.
     */
    public void initListener() {
        madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The title string is the dispatch key, so changing a label in initAdapterData
                // needs the matching case changed too.
                GraphicButton data = (GraphicButton) madapter.getItem(position);
                String title = data.getTitle();
                switch (title) {
                    case "会员管理":
                        // Merchant type "10" gets the OpenLetecomPlusdialog instead of the screen;
                        // this case passes "2", while 验券 passes "0" and 返券 passes "1".
                        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "10".equals(loginValueUtils.getMerchantType())) {
                            //点击会员管理提开通服务
                            new OpenLetecomPlusdialog(getActivity(), "2").show();
                        } else {//判断是否有这个权限
                            if (!loginValueUtils.getHasMemberManagerRight()) {
                                UITools.makeToast("尚未开通会员权限，请先让商家授权", getActivity());
                                return;
                            }
                            // The host activity is cast to BaseDialogCallback, so a host that does
                            // not implement it throws ClassCastException.
                            MemberHttpRequest.isHaveLevel((BaseDialogCallback) getActivity(), new CommonRequestListener() { //请求后台是否已有会员等级
                                @Override
                                public void response(Object obj) {
                                    // "1" opens member management, "0" opens level creation for a
                                    // boss only, an empty value shows a retry toast, and any other
                                    // value does nothing.
                                    String level = (String) obj;
                                    if (TextUtils.isEmpty(level)) {
                                        UITools.Toast("获取信息失败，请稍候重试！");
                                    } else if ("1".equals(level)) {//已有会员等级
                                        intent.setClass(getActivity(), MemberShipManageActivity.class);
                                        startActivity(intent);
                                    } else if ("0".equals(level)) {//没有会员等级，前往创建界面
                                        if (loginValueUtils.isBossLogin()) { //判断是不是老板登录，只有老板登录才能进行会员等级初始化
                                            intent.setClass(getActivity(), MemberLevelActivity.class);
                                            // The extras type 0 and where 1 go to
                                            // MemberLevelActivity on the shared Intent.
                                            intent.putExtra("type", 0);
                                            intent.putExtra("where", 1);
                                            startActivity(intent);
                                        } else {
                                            UITools.Toast("请用商家进行会员初始化！");
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    case "收银管理":
                        Intent intent1 = new Intent(getActivity(), RegisterManageActivity.class);
                        startActivity(intent1); //跳转至收银管理界面
                        break;
                    case "经营统计":
                    case "统计": {
                        if (!isOpenFucOrder) { //非点单版
                            intent.setClass(getActivity(), BossStatisticsAcitivity.class);
                        } else { // 点单版跳转H5界面
                            intent.setClass(getActivity(), BossStatisticsWebActivity.class);
                        }
                        startActivity(intent);
                    }
                    break;
                    case "返券活动": {
                        Intent intent = new Intent(getActivity(), SettingReturnCouponPlansActivity.class);
                        // The boss flag is compared here as the string "1"; it is called on the
                        // returned value, so a null flag throws.
                        if (loginValueUtils.getBossLogin().equals("1")) {
                            intent.putExtra("from", "boss"); //标记老板登录
                        }
                        startActivity(intent);
                    }
                    break;
                    case "会员设置":
                        // The same level check as 会员管理, but with no right or boss gate and with a
                        // fresh Intent: "1" opens MemberSettingActivity with from 1, and "0" opens
                        // MemberLevelActivity with type 0 and no where extra.
                        MemberHttpRequest.isHaveLevel((BaseDialogCallback) getActivity(), new CommonRequestListener() {
                            @Override
                            public void response(Object obj) {
                                String level = (String) obj;
                                if (TextUtils.isEmpty(level)) {
                                    UITools.Toast("获取信息失败，请稍候重试！");
                                    return;
                                }
                                Intent intent = new Intent();
                                if ("1".equals(level)) {//已有会员等级
                                    intent.setClass(getActivity(), MemberSettingActivity.class);
                                    intent.putExtra("from", 1);
                                    startActivity(intent);
                                } else if ("0".equals(level)) {//没有会员等级
                                    intent.setClass(getActivity(), MemberLevelActivity.class);
                                    intent.putExtra("type", 0);
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    case "授权管理": //跳转授权管理界面
                        Intent intent2 = new Intent(getActivity(), AuthDeviceListActivity.class);
                        startActivity(intent2);
                        break;
                    case "交易记录": //跳转交易记录界面
                        Intent intent3 = new Intent(getActivity(), AccountBalanceActivity.class);
                        startActivity(intent3);
                        break;
                    case "订单":
                        if (loginValueUtils.getHasOrderRight()) {
                            intent.setClass(getActivity(), OrderListActivity.class);
                            startActivity(intent);
                        } else {
                            UITools.makeToast("尚未开通订单权限，请先让商家授权", getContext());
                        }
                        break;
                    case "开发票"://开发票功能
                        // Two gates, the company invoice feature and then the user's invoice
                        // right; passing both, the ordering right picks the invoice list or the
                        // invoicing screen.
                        if (!CompanyRightUtils.openInvoice()) {
                            UITools.makeToast("您未开通发票功能", getActivity());
                            return;
                        }
                        if (!loginValueUtils.getHasInvoiceRight()) {
                            UITools.makeToast("尚未开通发票权限，请先让商家授权", getActivity());
                            return;
                        }
                        if (CompanyRightUtils.openFuc()) { //是否开通点单 如果开通点单
                            InvoiceListActivity.newInstance(getActivity());
                        } else { //如果未开通点单 跳转到开票界面
                            InvoicingActivity.newInstance(getActivity());
                        }
                        break;
                    case "点菜":
                    case "点单": {
                        // The host is cast to AboutMeActivity, and that activity's own
                        // isOpenFucOrder decides the branch, not this fragment's field.
                        AboutMeActivity activity = (AboutMeActivity) getActivity();
                        if (activity != null) {
                            if (!activity.isOpenFucOrder) {//未开通点单跳转授权管理界面，其他进入点单界面
                                intent.setClass(getActivity(), AuthDeviceListActivity.class);
                                startActivity(intent);
                            } else {
                                boolean isDistinguishTable = loginValueUtils.getIsDistinguishTable();
                                if (isDistinguishTable) {
                                    //区分台位
                                    activity.requestPermissions();
                                } else {
                                    intent.setClass(getActivity(), ChooseDishesActivity.class);
                                    intent.putExtra("from", "orderDish"); //从本界面跳转过来的进行点单
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                    break;
                    case "收款": //跳转收款界面
                        intent.setClass(getActivity(), PayeeOnlineActivity.class);
                        startActivity(intent);
                        break;
                    case "验券": {
                        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "10".equals(loginValueUtils.getMerchantType())) {//点击验券提示开通服务
                            new OpenLetecomPlusdialog(getActivity(), "0").show();
                        } else {
                            if (loginValueUtils.getHasVerifyCouponRight()) {//是否有验券权限
                                intent.setClass(getActivity(), MainActivity.class);
                                // 验券 and 返券 both open MainActivity, told apart by the from extra:
                                // "1" here and "0" for 返券.
                                intent.putExtra("from", "1");
                                startActivity(intent);
                            } else {
                                UITools.makeToast("尚未开通验券权限，请先让商家授权", getActivity());
                            }
                        }
                    }
                    break;
                    case "返券": {
                        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "10".equals(loginValueUtils.getMerchantType())) {
                            //点击返券提供开通服务
                            new OpenLetecomPlusdialog(getActivity(), "1").show();
                        } else {
                            if (loginValueUtils.getHasReturnCouponRight()) {//进行返券权限的验证
                                intent.setClass(getActivity(), MainActivity.class);
                                intent.putExtra("from", "0");
                                startActivity(intent);
                            } else {
                                UITools.makeToast("尚未开通返券权限，请先让商家授权", getActivity());
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 功能列表
     */
    public void initFunctionRv() {
        // Chooses the grid's column count and item spacing from login role, trade id, merchant
        // type and rights; for example, a boss with trade id "15" and invoicing gets 4 columns at
        // 45dp, and staff with trade id "15" without invoicing get 2 columns.
        String merchantType = loginValueUtils.getMerchantType();
        GridLayoutManager gridLayoutManager;
        // The boss chain ends with !openFuc(), so every combination of the checked values assigns
        // a column count of at least 2 before GridLayoutManager, which rejects a span count below
        // 1.
        int column = 0;
        if (loginValueUtils.isBossLogin()) {
            if ("15".equals(loginValueUtils.getTradeId()) && CompanyRightUtils.openInvoice()) { //行业为15并且已经开通发票功能
                column = 4;
                spacing = 45;
            } else if ("15".equals(loginValueUtils.getTradeId()) && !CompanyRightUtils.openInvoice()) {//行业为15并且没有开通发票功能
                column = 3;
                spacing = 45;
            } else if ("11".equals(merchantType)) {
                column = 4;
                spacing = 45;
            } else if ("10".equals(merchantType)) {
                column = 4;
                spacing = 45;
            } else if (CompanyRightUtils.openFuc() && CompanyRightUtils.openInvoice()) { // 点单版 并开通发票功能
                // The only case with 10dp spacing: a boss in ordering mode with invoicing, on 3
                // columns.
                column = 3;
                spacing = 10;
            } else if (CompanyRightUtils.openFuc() && !CompanyRightUtils.openInvoice()) { // 点单版 没有开通发票功能
                column = 4;
                spacing = 45;
            } else if (!CompanyRightUtils.openFuc()) { //非点单版
                column = 3;
                spacing = 45;
            }
        } else if ("15".equals(loginValueUtils.getTradeId())) { //行业为15的员工
            if (!CompanyRightUtils.openInvoice()) { // 没有开通发票功能
                column = 2;
            } else { //开通发票功能
                column = 3;
            }
            spacing = 45;
        } else if (CompanyRightUtils.openFuc()) {   // 点单版 员工
            if (CompanyRightUtils.openInvoice()) {
                column = 4;
                spacing = 45;
            } else {
                column = 3;
                spacing = 45;
            }
        } else { // 非点单版 员工
            column = 3;
            spacing = 45;
        }

        // Vertical scrolling is turned off here and nested scrolling below, so the grid keeps
        // still and scrolls only with the layout around it.
        gridLayoutManager = new GridLayoutManager(getActivity(), column) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滚动
            }
        };
        function_rv.setLayoutManager(gridLayoutManager);
        function_rv.setNestedScrollingEnabled(false);
        function_rv.setHasFixedSize(true);
        function_rv.setFocusable(false);
        // A new adapter is made on each call, always over the same buttonList.
        madapter = new FunctionRVAdapter2(buttonList);

        // rv分隔间距
        if (rvItemSpace != null) {
            function_rv.removeItemDecoration(rvItemSpace);
        }
        // RvItemSpace gets the spacing in pixels and the same column count as the layout manager,
        // so the spacing matches the grid's columns.
        rvItemSpace = new RvItemSpace(ScreenUtils.dip2px(getActivity(), spacing), column);
        function_rv.addItemDecoration(rvItemSpace);
        function_rv.setAdapter(madapter);
        initListener();


    }

    @OnClick(R.id.rl_network_erro)
    public void onViewClicked() {
        // The error banner opens a screen with details of the network problem.
        Intent intent = new Intent(getActivity(), NetworkErroDetailActivity.class);
        startActivity(intent);
    }
}

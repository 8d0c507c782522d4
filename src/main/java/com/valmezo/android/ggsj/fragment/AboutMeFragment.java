/*
 * Builds the "me" channel screen. The header shows the store name, business hours and
 * return-coupon text, and for employee logins it also shows a store QR code. Below it is a
 * three-column grid of function buttons grouped under section headers. Login values read through
 * LoginValueUtils decide which views are filled and when the network refresh in initData runs:
 * boss logins ("1") refresh on every resume, and other logins refresh when
 * CompanyRightUtils.openFuc() allows or through lazyLoad once prepared and visible. Grid clicks
 * are dispatched by button title, so the titles built in initAdapterData must match the case
 * labels in initListener.
 */
package com.valmezo.android.ggsj.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AboutMeActivity;
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.AuthDeviceListActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.CompanyInfoActivity;
import com.valmezo.android.ggsj.activity.DishCategoryActivity;
import com.valmezo.android.ggsj.activity.DishClearActivity;
import com.valmezo.android.ggsj.activity.DishDownShelfActivity;
import com.valmezo.android.ggsj.activity.DishManagerActivity;
import com.valmezo.android.ggsj.activity.DishMenuStyleActivity;
import com.valmezo.android.ggsj.activity.DishesRecommendActivity;
import com.valmezo.android.ggsj.activity.EmployeeSummaryToday;
import com.valmezo.android.ggsj.activity.PromotionsActivity;
import com.valmezo.android.ggsj.activity.SettingReturnCouponPlansActivity;
import com.valmezo.android.ggsj.activity.ShowMicroWebQRCodeActivity;
import com.valmezo.android.ggsj.activity.SpecialsActivity;
import com.valmezo.android.ggsj.activity.SuitOfDishesActivity;
import com.valmezo.android.ggsj.adapter.FunctionRVAdapter3;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AccountJournalDayList;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.GraphicButton;
import com.valmezo.android.ggsj.bean.GraphicButtonSe;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.GetAccountBalanceListener;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;
import com.valmezo.android.ggsj.utils.RvItemSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道 我的
 *
 */
public class AboutMeFragment extends LazyFragment implements View.OnClickListener {
    private TextView tv_business_time;
    private TextView tv_order_by_scan_me;
    private TextView tv_company_name;
    private TextView tv_title_name;
    private TextView tv_device_name;
    private ImageView ivQRcode;
    private RecyclerView function_rv;
    /**
     * Kept so lazyLoad can rebind views after onCreateView has returned.
     */
    private View rootView;
    public static final int CHOOSE_CHECK_MODE_RESULT = 1;
    public static int CHOOSE_DELIVERY_MODE_RESULT = 2;
    /**
     * Set only for employee logins ("0") in onCreateView; until then lazyLoad returns without
     * doing anything.
     */
    private boolean isPrepared = false;
    private LoginValueUtils mLoginValueUtils;
    /**
     * Business hours come first from saved login values and are overwritten by the store info
     * response when it carries both times.
     */
    private String openTime;
    private String closeTime;
    private TextView tv_return_coupon_activity;
    private LinearLayout employee_about_me_lay;
    private RvItemSpace rvItemSpace;
    /**
     * Shared across grid clicks: cases that call setClass or putExtra on it keep the extras left
     * by earlier clicks, while cases that assign a new Intent start from an empty one.
     */
    private Intent intent;

    public AboutMeFragment() {
        this.intent = new Intent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_aboutme, container, false);
        // Must exist before initView, which reads the login values on every path.
        mLoginValueUtils = new LoginValueUtils();
        initView(rootView);
        // Employee login marks the fragment prepared and tries loading now, but lazyLoad still
        // returns unless isVisible is also true.
        if (mLoginValueUtils.getBossLogin().equals("0")) {
            isPrepared = true;
            lazyLoad();
        }
        initRv();
        return rootView;
    }

    private void initRv() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        function_rv.setLayoutManager(gridLayoutManager);

        // initListener must run after mAdapter is assigned, because it registers the click
        // listener directly on mAdapter.
        mAdapter = new FunctionRVAdapter3(initAdapterData());
        initListener();
        function_rv.setAdapter(mAdapter);

    }

    /**
     * Returns the grid items in display order, with each section header entry (true plus a title)
     * followed by its buttons. There are 17 entries in four sections. Headers are skipped in
     * onItemClick, so the header "菜品管理" never triggers the button case of the same title.
     */
    private List<GraphicButtonSe> initAdapterData() {
        List<GraphicButtonSe> list = new ArrayList<>();
        GraphicButton takeOrderBtn ;


        // Industry id "11" labels the order button "点单", and any other id labels it "点菜";
        // onItemClick handles both labels in one case.
        if("11".equals(new LoginValueUtils().getIndustryId())){
            takeOrderBtn = new GraphicButton("点单", getResources().getDrawable(R.drawable.take_order_btn_selector));

        }else {
            takeOrderBtn = new GraphicButton("点菜", getResources().getDrawable(R.drawable.take_order_btn_selector));

        }

        GraphicButton gb1 = new GraphicButton("优惠活动", getResources().getDrawable(R.drawable.bb_1));
        GraphicButton gb2 = new GraphicButton("菜品管理", getResources().getDrawable(R.drawable.bb_2));
        GraphicButton gb3 = new GraphicButton("菜单样式", getResources().getDrawable(R.drawable.bb_3));


        GraphicButton gb5 = new GraphicButton("今日汇总", getResources().getDrawable(R.drawable.aa_5));


        GraphicButton gb6 = new GraphicButton("新菜上架", getResources().getDrawable(R.drawable.bb_5));
        GraphicButton gb7 = new GraphicButton("类别管理", getResources().getDrawable(R.drawable.bb_6));
        GraphicButton gb8 = new GraphicButton("编辑菜品", getResources().getDrawable(R.drawable.bb_7));
        GraphicButton gb9 = new GraphicButton("菜品估清", getResources().getDrawable(R.drawable.bb_8));
        GraphicButton gb10 = new GraphicButton("菜品下架", getResources().getDrawable(R.drawable.bb_9));

        GraphicButton gb11 = new GraphicButton("特色菜", getResources().getDrawable(R.drawable.bb_10));
        GraphicButton gb12 = new GraphicButton("搭配套餐", getResources().getDrawable(R.drawable.bb_11));
        GraphicButton gb13 = new GraphicButton("特价菜", getResources().getDrawable(R.drawable.bb_12));
        // The first section header reads "点菜" whatever label the button below it gets.
        list.add(new GraphicButtonSe(true, "点菜"));
        list.add(new GraphicButtonSe(takeOrderBtn));

        list.add(new GraphicButtonSe(true, "菜品管理"));

        list.add(new GraphicButtonSe(gb2));
        list.add(new GraphicButtonSe(gb6));
        list.add(new GraphicButtonSe(gb7));
        list.add(new GraphicButtonSe(gb8));
        list.add(new GraphicButtonSe(gb9));
        list.add(new GraphicButtonSe(gb10));
        list.add(new GraphicButtonSe(gb11));
        list.add(new GraphicButtonSe(gb12));
        list.add(new GraphicButtonSe(gb13));
        list.add(new GraphicButtonSe(gb3));

        list.add(new GraphicButtonSe(true, "活动"));
        list.add(new GraphicButtonSe(gb1));

        list.add(new GraphicButtonSe(true, "统计"));
        list.add(new GraphicButtonSe(gb5));

        return list;
    }

    /**
     * Looks up records with print status 2 and counts them by distinct outline id, so three
     * records with ids A, A and B give "2条未打印". Only when no such record exists does it ask the
     * printer manager about disconnected printers.
     */
    private void setPrinterState() {
        PrintRecordInfoDao printDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        List<PrintRecordInfo> info = printDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2)).list();
        if(info!=null&&info.size()>0){
            List<String> outLineId = new ArrayList<>();
            for(PrintRecordInfo recordInfo :info){
                // Each outline id is kept once, since several records can share one.
                if(!outLineId.contains(recordInfo.getPrintOutlineId())){
                    outLineId.add(recordInfo.getPrintOutlineId());
                }
            }
            String s = outLineId.size()+"条未打印";
        }else {
            QNPrinterManager service = QNPrinterManager.getInstance();
            //检测是否有断开的打印机
            service.getDisConnectedPrinter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Boss logins refresh on every resume; other logins refresh only while
        // CompanyRightUtils.openFuc() is true, besides the lazyLoad path.
        if (mLoginValueUtils.getBossLogin().equals("1") || CompanyRightUtils.openFuc()) {
            initData();
        }
        // The store name and the printer check run on every resume, whatever the login type.
        tv_company_name.setText(mLoginValueUtils.getEntShortName());
        this.setPrinterState();
    }

    /**
     * Starts three independent asynchronous requests: account balance, store base info and
     * return-coupon activity. Their callbacks write to GlobalContext, the saved login values and
     * the header views in whatever order they arrive.
     */
    private void initData() {
        //获取剩余金额
        Map<String,String> params = new HashMap<>();
        // Requests page 1 of the enterprise's account journal, of which only the current amount is
        // used.
        params.put("entId", new LoginValueUtils().getEntId());
        params.put("page","1");
        HttpRequest.getAccountBalance(params, new GetAccountBalanceListener() {
            @Override
            public void getAccountBalanceListener(boolean flag, AccountJournalDayList accountJournalDayList) {
                if (flag) {
                    // Merchant type "20" leaves GlobalContext.accountBalance as it was, any other
                    // type takes the current amount, and a failed request resets it to 0.
                    if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType())
                            && "20".equals(new LoginValueUtils().getMerchantType())) {
                    } else {
                        GlobalContext.accountBalance = accountJournalDayList.getCurrentAccountAmount();
                    }
                } else {
                    GlobalContext.accountBalance = 0;
                }
            }
        });

        //获取营业时间
        if (mLoginValueUtils.getBossLogin().equals("1")) {
            // Saved hours are shown first, so the header has text before the store info response
            // arrives.
            openTime = mLoginValueUtils.getBusinessOpenTime();
            closeTime = mLoginValueUtils.getBusinessCloseTime();
            if (!TextUtils.isEmpty(openTime) && !TextUtils.isEmpty(closeTime)) {
                tv_business_time.setText("营业时间：" + openTime + "-" + closeTime);
            }
        }
        GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    // Assumes the listener delivers a HashMap of strings; any other type throws
                    // ClassCastException here.
                    HashMap<String, String> map = (HashMap<String, String>) obj;
                    // Only non-empty server values are copied under the local preference keys, so
                    // a blank field keeps the value saved earlier.
                    Map<String, String> preferenceMap = new HashMap<>();
                    //是否区分桌号
                    if (!TextUtils.isEmpty(map.get("deskSwitchStatus"))) {
                        preferenceMap.put("is_distinguish_table_num", map.get("deskSwitchStatus"));
                    }
                    //结账方式
                    if (!TextUtils.isEmpty(map.get("orderPayMode"))) {
                        preferenceMap.put("check_out_mode", map.get("orderPayMode"));
                    }
                    //是否有收银
                    if (!TextUtils.isEmpty(map.get("isHasCashier"))) {
                        preferenceMap.put("is_has_cashier", map.get("isHasCashier"));
                    }
                    //营业时间
                    if (!TextUtils.isEmpty(map.get("openTime")) && !TextUtils.isEmpty(map.get("closeTime"))) {
                        preferenceMap.put("business_open_time", map.get("openTime"));
                        preferenceMap.put("business_close_time", map.get("closeTime"));
                        openTime = map.get("openTime");
                        closeTime = map.get("closeTime");
                        tv_business_time.setText("营业时间：" + openTime + "-" + closeTime);
                    }
                    // Called even when the map is empty.
                    mLoginValueUtils.saveInfosByMap(preferenceMap);
                }
            }
        });
        //返券活动
        GGSJHttpRequest.downloadReturnActivityInfo(null, new DownloadReturnActivityListener() {
            @Override
            public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                if (success) {
                    // Expects at least one activity when success is true and reads only the first;
                    // status "0" leaves the coupon text as it was.
                    if (!"0".equals(returnCouponActivityBeans.get(0).getStatus())) {
                        DBHelper helper = new DBHelper();
                        // The rules shown come from the local database, not from the
                        // couponRulesInfos passed to this callback.
                        List<CouponRulesInfo> rules = helper.getAllReturnRules();
                        // Exactly one rule gives text such as amount 100 and content 10 producing
                        // "满100元返10元"; zero or several rules clear the text.
                        if (rules != null && rules.size() == 1) {
                            tv_return_coupon_activity.setText("满" + rules.get(0).getAmount() + "元返" + rules.get(0).getCoupon_content() + "元");
                        } else {
                            tv_return_coupon_activity.setText("");
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds the header views and fills the employee-only parts. It is called from onCreateView and
     * again from lazyLoad, so every step here runs a second time on that path.
     */
    private void initView(View view) {
        tv_company_name = view.findViewById(R.id.tv_company_name);
        view.findViewById(R.id.about_me_company_info).setOnClickListener(this);
        tv_return_coupon_activity = view.findViewById(R.id.tv_return_coupon_activity);
        employee_about_me_lay = view.findViewById(R.id.employee_about_me_lay);
        tv_business_time = view.findViewById(R.id.tv_business_time);
        ivQRcode = view.findViewById(R.id.iv_qrcode);
        tv_order_by_scan_me = view.findViewById(R.id.tv_order_by_scan_me);


        tv_title_name = view.findViewById(R.id.tv_title_name);
        tv_device_name = view.findViewById(R.id.tv_device_name);
        function_rv = (RecyclerView) view.findViewById(R.id.function_rv);

        // Boss logins stop here, leaving the employee layout, title, device name and QR code
        // untouched.
        if (mLoginValueUtils.getBossLogin().equals("1")) {
            return;
        } else {
            employee_about_me_lay.setVisibility(View.VISIBLE);
        }
        tv_title_name.setText(mLoginValueUtils.getEntShortName());
        tv_device_name.setText(mLoginValueUtils.getDeviceName());
        //生成二维码
        if (!TextUtils.isEmpty(mLoginValueUtils.getEntId())) {
            Bitmap bitmap = QRCodeUtils.createQRImage(CartingToDeliveryUtils.getInstance(null).qrcodeUrl, 100, 100);
            ivQRcode.setImageBitmap(bitmap);
            ivQRcode.setOnClickListener(this);
        }
        //是否有返券验券的权限
        boolean has_return_coupon_right = mLoginValueUtils.getHasReturnCouponRight();
        boolean verifyCouponRight = mLoginValueUtils.getHasVerifyCouponRight();
        //是否有点菜的权限
        if (!mLoginValueUtils.getHasOrderRight() || !CompanyRightUtils.openFuc()) {
            tv_order_by_scan_me.setVisibility(View.GONE);
        }
        //是否有会员管理权限
        if (mLoginValueUtils.getHasMemberManagerRight()) {
            boolean is_shop = mLoginValueUtils.isShop();
        }
        //是否有开发票的权限
        if (mLoginValueUtils.getHasInvoiceRight()) {
            boolean openVal = CompanyRightUtils.openInvoice();
        }
    }

    /**
     * The local intent shadows the intent field, so these launches never carry extras left by grid
     * clicks.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_qrcode:
                intent = new Intent(getActivity(), ShowMicroWebQRCodeActivity.class);
                String qrcodeUrl;
                // The URL is built from the microweb base and the enterprise id: id 88 gives base
                // + "88/delivery?entId=88" for shops and base + "88/privilege?entId=88" otherwise.
                // It is built apart from the URL encoded in the small QR image.
                if (mLoginValueUtils.isShop()) {
                    qrcodeUrl = CommonUtils.getMicrowebUrl() + mLoginValueUtils.getEntId() + "/delivery?entId=" + mLoginValueUtils.getEntId();
                } else {
                    qrcodeUrl = CommonUtils.getMicrowebUrl() + mLoginValueUtils.getEntId() + "/privilege?entId=" + mLoginValueUtils.getEntId();
                }
                intent.putExtra("url", qrcodeUrl);
                startActivity(intent);
                break;
            case R.id.return_coupon_activity_rlay:
                intent = new Intent(getActivity(), SettingReturnCouponPlansActivity.class);
                // Boss logins open the coupon plans screen with from="boss", and other logins open
                // it with no extra.
                if (mLoginValueUtils.getBossLogin().equals("1")) {
                    intent.putExtra("from", "boss");
                }
                startActivity(intent);
                break;
            case R.id.about_me_company_info:
                startActivity((new Intent(getActivity(), CompanyInfoActivity.class)));
                break;
            default:
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only once both prepared and visible. Data is refreshed before the views are
        // rebound, and the rootView check skips the rebind when no layout has been inflated.
        if (!isPrepared || !isVisible) {
            return;
        }
        initData();
        if (rootView == null) {
            return;
        }
        initView(rootView);

    }


    private FunctionRVAdapter3 mAdapter;


    /**
     * Dispatches grid clicks on the button title; header entries are ignored, and titles with no
     * matching case do nothing.
     */
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("TAG","====00======"+mAdapter.getItem(position).isHeader);
                if(!mAdapter.getItem(position).isHeader) {
                    Log.i("TAG","====11======"+mAdapter.getItem(position).t.getTitle());
                    switch (mAdapter.getItem(position).t.getTitle()){
                        case "菜品估清":
                            intent = new Intent(getActivity(), DishClearActivity.class);
                            startActivity(intent);
                            break;
                        case "今日汇总":
                            startActivity(new Intent(getActivity(), EmployeeSummaryToday.class));
                            break;

                        case "点单":
                            case "点菜":
                            // Assumes the host activity is AboutMeActivity, since any other host
                            // throws ClassCastException; with no activity attached the click does
                            // nothing.
                            AboutMeActivity aboutMeActivity = (AboutMeActivity) getActivity();
                            if(aboutMeActivity!=null){

                                // Without isOpenFucOrder the click leads to device authorization
                                // instead of ordering.
                                if(!aboutMeActivity.isOpenFucOrder){
                                    intent.setClass(getActivity(), AuthDeviceListActivity.class);
                                    startActivity(intent);
                                    return ;
                                }
                                boolean isDistinguish = mLoginValueUtils.getIsDistinguishTable();
                                // Stores that distinguish table numbers hand over to the
                                // activity's requestPermissions, and nothing is launched from
                                // here.
                                if (isDistinguish) {
                                    aboutMeActivity.requestPermissions();
                                    return;
                                }
                                intent.setClass(getActivity(), ChooseDishesActivity.class);
                                // The from extra is "orderDish" here and "editDish" for 编辑菜品, and
                                // both go to ChooseDishesActivity on the shared intent.
                                intent.putExtra("from", "orderDish");
                                startActivity(intent);
                            }
                            break;
                        case "菜单样式":

                            startActivity(new Intent(getActivity(), DishMenuStyleActivity.class));

                            break;

                        case "优惠活动":
                            startActivity(new Intent(getActivity(), PromotionsActivity.class));
                            break;

                        case "菜品管理":
                            startActivity(new Intent(getActivity(), DishManagerActivity.class));
                            break;

                        case "编辑菜品":
                            intent.putExtra("from", "editDish");
                            intent.setClass(getActivity(), ChooseDishesActivity.class);
                            startActivity(intent);
                            break;
                        case "新菜上架":
                            // This from extra is an int, unlike the string values other cases put
                            // under the same key on the shared intent.
                            intent.putExtra("from", 1);
                            intent.setClass(getActivity(), AddOrModifyNewDishActivity.class);
                            startActivity(intent);
                            break;
                        case "菜品下架":
                            intent = new Intent(getActivity(), DishDownShelfActivity.class);

                            startActivity(intent);
                            break;
                        case "类别管理":
                            // Uses the shared intent, so extras from an earlier 编辑菜品, 新菜上架 or 点菜
                            // click are sent along.
                            intent.setClass(getActivity(), DishCategoryActivity.class);
                            startActivity(intent);
                            break;
                        case "特色菜":
                            intent = new Intent(getActivity(), DishesRecommendActivity.class);
                            startActivity(intent);
                            break;
                        case "搭配套餐":
                            intent = new Intent(getActivity(), SuitOfDishesActivity.class);
                            startActivity(intent);
                            break;
                        case "特价菜":
                            intent = new Intent(getActivity(), SpecialsActivity.class);
                            startActivity(intent);
                            break;
                        case "授权管理":
                            startActivity(new Intent(getActivity(), AuthDeviceListActivity.class));
                            break;

                        default:
                            break;
                    }

                }
            }
        });
    }
}

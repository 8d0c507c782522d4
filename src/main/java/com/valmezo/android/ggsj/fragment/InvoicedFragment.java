/*
 * Collects invoice details (buyer phone, tax-inclusive amount, remark, and a company or personal
 * title with optional tax and bank data), validates them and submits a QR-code invoice request.
 * The host fills in the order id, order number, amount in cents and phone through the public
 * setters. onClick reads the fields and posts the request through InvoiceHttpRequest, and
 * getQrCodeListener then switches between the progress, result and retry panels. Titles can also
 * come from a company search screen through onActivityResult, or from a scanned header code
 * through setScanResultByHeadCode, whose listener also picks company or personal mode. Camera
 * access for scanning is gated by PermissionsDispatcher annotations.
 */
package com.valmezo.android.ggsj.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CaptureActivity;
import com.valmezo.android.ggsj.activity.InvoiceDetailActivity;
import com.valmezo.android.ggsj.activity.SearchCompanyActivity;
import com.valmezo.android.ggsj.bean.FuzzyHeadInfo;
import com.valmezo.android.ggsj.bean.GenerateQrCode;
import com.valmezo.android.ggsj.bean.InvoiceHeadInfo;
import com.valmezo.android.ggsj.bean.ScanInvoiceHeadInfo;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Lets the PermissionsDispatcher library route camera permission checks through
 * InvoicedFragmentPermissionsDispatcher to the annotated methods near the end of the class.
 */
@RuntimePermissions
public class InvoicedFragment extends LazyFragment {

    @BindView(R.id.order_no_tv)
    TextView order_no_tv;
    @BindView(R.id.input_phone_et)
    EditText input_phone_et;
    @BindView(R.id.input_remark_et)
    EditText input_remark_et;

    @BindView(R.id.bank_name)
    EditText bank_name_et;
    @BindView(R.id.bank_account)
    EditText bank_account_et;
    @BindView(R.id.company_phone)
    EditText company_phone_et;
    @BindView(R.id.company_address)
    EditText company_address_et;

    @BindView(R.id.tax_num)
    EditText tax_num_et;
    /**
     * Personal-mode title field; only one of the two title fields is visible at a time, and
     * onClick reads the one that matches the selected mode.
     */
    @BindView(R.id.title_person)
    EditText title_person_et;
    @BindView(R.id.title)
    EditText title_et;
    /**
     * Holds the amount in yuan with decimals; setMoney writes it from a cent value and onClick
     * converts it back to cents.
     */
    @BindView(R.id.money_count_tv)
    MoneyEditText money_count_tv;
    /**
     * The retry, progress and result panels are toggled by onClick, invoiceRetry and
     * getQrCodeListener to show the state of the request.
     */
    @BindView(R.id.invoice_retry)
    RelativeLayout invoiceRetry;
    @BindView(R.id.company_choose)
    ImageButton company_choose;
    @BindView(R.id.person_choose)
    ImageButton person_choose;
    @BindView(R.id.invoiceing)
    RelativeLayout invoiceing;
    @BindView(R.id.invoice_success)
    RelativeLayout invoiceSuccess;
    @BindView(R.id.invoice_success_image)
    ImageView invoiceSuccessImage;
    @BindView(R.id.invoice_success_tv1)
    TextView invoiceSuccessTv1;
    @BindView(R.id.invoice_success_tv2)
    TextView invoiceSuccessTv2;
    @BindView(R.id.invoice_success_see)
    TextView invoiceSuccessSee;
    @BindView(R.id.invoice_success_close)
    TextView invoiceSuccessClose;
    /**
     * Container for the company-only fields, hidden in personal mode.
     */
    @BindView(R.id.company_input_item)
    LinearLayout company_input_item;
    @BindView(R.id.personStr)
    TextView personStr;
    @BindView(R.id.companyStr)
    TextView companyStr;
    @BindView(R.id.scan_title)
    RelativeLayout rl_scan_title;

    /**
     * Shared progress dialog built in initListener; setScanResultByHeadCode shows it and both
     * header listeners dismiss it, so those calls check it for null first.
     */
    private Dialog loading;
    /**
     * Stored from a response with code "00" or "30" and passed to InvoiceDetailActivity when the
     * view button is tapped.
     */
    private String invoiceRecordId;

    /**
     * Callbacks built once in initListener and reused for every request of their type.
     */
    private CommonListener<GenerateQrCode> getQrCodeListener;
    private CommonListener<InvoiceHeadInfo> getInfoListener;
    private CommonListener<ScanInvoiceHeadInfo> getScanInfoListener;

    /**
     * Values sent as the "from" extra to SearchCompanyActivity to say which field started the
     * search.
     */
    private static final int FROM_NAME= 1;
    private static final int FROM_TAX_CODE = 2;

    /**
     * Result codes, not request codes, that onActivityResult switches on: 1 fills every company
     * field, 2 only the title, 3 only the tax number.
     */
    private static final int RESULT_ALLDATA = 1;
    private static final int RESULT_NAME = 2;
    private static final int RESULT_TXTNO = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before any field access below, since the filters and the initial
        // selection state use the bound views.
        View view = inflater.inflate(R.layout.fragment_invoicing, null);
        ButterKnife.bind(this, view);
        // Only non-boss logins mark the fragment prepared and call lazyLoad here; boss logins
        // reach initData from onResume instead.
        mLoginValueUtils = new LoginValueUtils();
        if (!mLoginValueUtils.isBossLogin()) {
            isPrepared = true;
            lazyLoad();
        }
        // Rejects the whole inserted text if any character is not Chinese (per
        // CommonUtils.isChinese), a letter, a digit, '_', '-' or '、'; returning null keeps the
        // input as typed. For example, pasting "ab@c" inserts nothing, because '@' fails the test.
        title_et.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        for (int i = start; i < end; i++) {
                            if (!CommonUtils.isChinese(source.charAt(i))&&!Character.toString(source.charAt(i)).equals("_")
                                    &&!Character.toString(source.charAt(i)).equals("-")&&!Character.toString(source.charAt(i)).equals("、")
                                    &&!Character.isDigit(source.charAt(i))&&!Character.isLetter(source.charAt(i))) { // 只允许输入的字符
                                return "";
                            }
                        }
                        return null;
                    }
                }

        });
        // Same character rule as the company title field, applied to the personal name field.
        title_person_et.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        for (int i = start; i < end; i++) {
                            if (!CommonUtils.isChinese(source.charAt(i))&&!Character.toString(source.charAt(i)).equals("_")
                                    &&!Character.toString(source.charAt(i)).equals("-")&&!Character.toString(source.charAt(i)).equals("、")
                                    &&!Character.isDigit(source.charAt(i))&&!Character.isLetter(source.charAt(i))) { // 只允许输入的字符
                                return "";
                            }
                        }
                        return null;
                    }
                }

        });
        // Starts in company mode. This mirrors the visible parts of companyChooseClick but does
        // not set the hint or recolour the personal label.
        company_choose.setSelected(true);
        title_person_et.setVisibility(View.GONE);
        title_et.setVisibility(View.VISIBLE);
        companyStr.setTextColor(getResources().getColor(R.color.bg_connected));
        // Builds the loading dialog and the response callbacks that later requests and scans use.
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Boss logins run initData on every resume rather than once in onCreateView.
        if (mLoginValueUtils.isBossLogin()) {
            initData();
        }
    }

    public void initData() {

    }

    public void initListener() {
        // Built here so setScanResultByHeadCode and both header listeners share one dialog.
        loading = UITools.createLoadingDialog(getActivity(), "正在处理,请稍候...", true);
        getQrCodeListener = new CommonListener<GenerateQrCode>() {
            @Override
            public void response(GenerateQrCode generateQrCode) {
                // The progress panel is hidden first, and each branch below then shows exactly one
                // of the result panel or the retry panel.
                invoiceing.setVisibility(View.GONE);
                // Code "00" shows the result panel as a success and keeps the record id for the
                // view button.
                if (generateQrCode != null && "00".equals(generateQrCode.getReturnCode())) {
                    getActivity().setTitle("开票成功");
                    invoiceSuccess.setVisibility(View.VISIBLE);
                    invoiceRecordId = generateQrCode.getInvoiceRecord().getInvoiceRecordId();
                } else if (generateQrCode != null && "30".equals(generateQrCode.getReturnCode())) {
                    invoiceSuccess.setVisibility(View.VISIBLE);
                    invoiceRecordId = generateQrCode.getInvoiceRecord().getInvoiceRecordId();
                    getActivity().setTitle("开票失败");
                    invoiceSuccessTv1.setText("开票失败");
                    invoiceSuccessTv1.setTextColor(Color.parseColor("#F25555"));
                    invoiceSuccessTv2.setText("发票已被顾客开具");
                    invoiceSuccessImage.setImageResource(R.mipmap.invoice_fail);
                } else {
                    getActivity().setTitle("开票出错");
                    invoiceRetry.setVisibility(View.VISIBLE);
                }
            }
        };
        getInfoListener = new CommonListener<InvoiceHeadInfo>() {
            @Override
            public void response(InvoiceHeadInfo InvoiceHeadInfo) {
                // The dialog is dismissed before the response is checked, so it also closes when
                // the lookup fails.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                if (InvoiceHeadInfo != null) {
                    // On "00" both title fields get the name, so either mode shows it. Header type
                    // "1" also fills the company fields and switches to company mode; any other
                    // type switches to personal mode.
                    if (InvoiceHeadInfo.getReturnCode().equals("00")) {
                        title_et.setText(InvoiceHeadInfo.getHeader().getName());
                        title_person_et.setText(InvoiceHeadInfo.getHeader().getName());
                        if (InvoiceHeadInfo.getHeader().getType().equals("1")) {
                            tax_num_et.setText(InvoiceHeadInfo.getHeader().getTaxNo());
                            company_phone_et.setText(InvoiceHeadInfo.getHeader().getTelNo());
                            company_address_et.setText(InvoiceHeadInfo.getHeader().getAddress());
                            bank_name_et.setText(InvoiceHeadInfo.getHeader().getBankName());
                            bank_account_et.setText(InvoiceHeadInfo.getHeader().getBankAccount());
                            companyChooseClick();
                        } else {
                            personChooseClick();
                        }
                    } else if (InvoiceHeadInfo.getReturnCode().equals("30")) {
                        UITools.Toast("此抬头二维码已失效");
                    }
                } else {
                    UITools.Toast("获取发票抬头信息失败");
                }
            }
        };

        // Handled the same way as getInfoListener but reads the header from getData(); this is the
        // listener setScanResultByHeadCode passes to the request.
        getScanInfoListener = new CommonListener<ScanInvoiceHeadInfo>() {
            @Override
            public void response(ScanInvoiceHeadInfo scanInvoiceHeadInfo) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                if (scanInvoiceHeadInfo != null) {
                    if (scanInvoiceHeadInfo.getReturnCode().equals("00")) {
                        title_et.setText(scanInvoiceHeadInfo.getData().getName());
                        title_person_et.setText(scanInvoiceHeadInfo.getData().getName());
                        if (scanInvoiceHeadInfo.getData().getType().equals("1")) {
                            tax_num_et.setText(scanInvoiceHeadInfo.getData().getTaxNo());
                            company_phone_et.setText(scanInvoiceHeadInfo.getData().getTelNo());
                            company_address_et.setText(scanInvoiceHeadInfo.getData().getAddress());
                            bank_name_et.setText(scanInvoiceHeadInfo.getData().getBankName());
                            bank_account_et.setText(scanInvoiceHeadInfo.getData().getBankAccount());
                            companyChooseClick();
                        } else {
                            personChooseClick();
                        }
                    } else if (scanInvoiceHeadInfo.getReturnCode().equals("30")) {
                        UITools.Toast("此抬头二维码已失效");
                    }
                } else {
                    UITools.Toast("获取发票抬头信息失败");
                }
            }
        };

    }

    /**
     * choose id or name
     */
    @OnClick({R.id.tax_num, R.id.title})
    public void chooseNameOrId(View view) {
        // Tapping either field opens the search screen instead of typing. Request code 0 is sent,
        // and the answer is matched by result code in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(getContext(), SearchCompanyActivity.class);
        switch (view.getId()) {
            case R.id.tax_num:
                intent.putExtra("from", FROM_TAX_CODE);
                break;
            case R.id.title:
                intent.putExtra("from", FROM_NAME);
                break;

        }
        startActivityForResult(intent, 0);
    }

    /**
     * if invoice fail , press it to resend
     */
    @OnClick(R.id.invoice_retry)
    public void invoiceRetry() {
        // Swaps the retry panel for the progress panel before resubmitting through onClick.
        invoiceRetry.setVisibility(View.GONE);
        invoiceing.setVisibility(View.VISIBLE);
        onClick();
    }

    @OnClick(R.id.invoice_success_close)
    public void invoiceSuccessClose() {
        getActivity().finish();
    }

    @OnClick(R.id.invoice_success_see)
    public void invoiceSuccessSee() {
        // Opens the detail screen for the record id stored by getQrCodeListener, then closes the
        // host activity.
        InvoiceDetailActivity.newInstance(invoiceRecordId, getContext());
        getActivity().finish();
    }

    @OnClick({R.id.company_choose, R.id.companyStr, R.id.company_input_item})
    public void companyChooseClick() {
        company_choose.setSelected(true);
        companyStr.setTextColor(getResources().getColor(R.color.bg_connected));
        person_choose.setSelected(false);
        personStr.setTextColor(getResources().getColor(R.color.bg_56));
        company_input_item.setVisibility(View.VISIBLE);
        title_et.setVisibility(View.VISIBLE);
        title_et.setHint("请输入公司名称");
        title_person_et.setVisibility(View.GONE);

    }

    @OnClick({R.id.person_choose, R.id.personStr, R.id.title_person})
    public void personChooseClick() {
        person_choose.setSelected(true);
        personStr.setTextColor(getResources().getColor(R.color.bg_connected));
        company_choose.setSelected(false);
        companyStr.setTextColor(getResources().getColor(R.color.bg_56));
        company_input_item.setVisibility(View.GONE);
        title_et.setVisibility(View.GONE);
        title_et.setHint("请输入姓名");
        title_person_et.setHint("请输入姓名");
        title_person_et.setVisibility(View.VISIBLE);
    }

    /**
     * request invoice
     */
    private String phone, remark, money, title, tax_num, company_phone, company_address, bank_name, bank_account;
    @OnClick(R.id.invoice_on)
    public void onClick() {
        // Every field is re-read on each call, so a retry submits whatever is entered at that
        // moment.
        phone = input_phone_et.getText().toString().trim();
        remark = input_remark_et.getText().toString().trim();
        money = money_count_tv.getText().toString().trim();
        // The title comes from whichever of the two fields matches the selected mode.
        if (person_choose.isSelected()) {
            title = title_person_et.getText().toString().trim();
        } else {
            title = title_et.getText().toString().trim();
        }
        tax_num = tax_num_et.getText().toString().trim();
        company_phone = company_phone_et.getText().toString().trim();
        company_address = company_address_et.getText().toString().trim();
        bank_name = bank_name_et.getText().toString().trim();
        bank_account = bank_account_et.getText().toString().trim();

        // The checks run in this order, and the first failure shows a toast and returns before
        // anything is sent.
        if (TextUtils.isEmpty(phone)) {
            UITools.Toast("请输入手机号码");
            return;
        }
        if (!CommonUtils.phonenumberCheck(phone)) {
            UITools.Toast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(money)) {
            UITools.Toast("请输入含税金额");
            return;
        }
        //开票加减乘除运算 begin
        BigDecimal moneyBD = new BigDecimal(money);
        // Converts the amount to cents and truncates: "12.345" gives 1234.5, so intValue is 1234.
        // The text must parse as a decimal for BigDecimal. The accepted range is 1 to 9,999,999
        // cents, so "0.004" (0 cents) and "100000" (10,000,000 cents) are both rejected.
        int tempMoney = moneyBD.multiply(new BigDecimal(100)).intValue();
        if (tempMoney <= 0||tempMoney>=10000000) {
            UITools.Toast("请输入正确的含税金额");
            return;
        }
        //开票加减乘除运算 end
        if (TextUtils.isEmpty(title)) {
            UITools.Toast("请输入抬头名称");
            return;
        }
        // The tax number is required only in company mode and must be at least 15 characters;
        // personal mode skips both checks.
        if (company_choose.isSelected() && TextUtils.isEmpty(tax_num)) {
            UITools.Toast("请输入公司税号");
            return;
        }
        if (company_choose.isSelected() && tax_num.length() < 15) {
            UITools.Toast("请输入正确的公司税号");
            return;
        }
        // Type "2" marks a personal header. Company mode overwrites it with "1" and adds the tax,
        // phone, address and bank data, matching the type codes the header listeners read.
        InvoiceHeadInfo.HeaderBean headerBean = new InvoiceHeadInfo.HeaderBean();
        headerBean.setName(title);
        headerBean.setType("2");
        if (company_choose.isSelected()) {
            headerBean.setType("1");
            headerBean.setTaxNo(tax_num);
            headerBean.setTelNo(company_phone);
            headerBean.setAddress(company_address);
            headerBean.setBankName(bank_name);
            headerBean.setBankAccount(bank_account);
        }

        // Remark and order id are left out of the payload when empty; phone, amount in cents and
        // header are added on every submit.
        HashMap<String, String> temp = new HashMap<>();
        if (!TextUtils.isEmpty(remark)) {
            temp.put("remark", remark);
        }
        if (!TextUtils.isEmpty(orderId)) {
            temp.put("orderId", orderId);
        }
        temp.put("phoneNo", phone);
        // Recomputes the same truncated cent value that passed the range check.
        temp.put("amount", (moneyBD.multiply(new BigDecimal(100)).intValue()) + "");
        // The header is serialized to a JSON string inside this map, and the map is serialized
        // again under the "invoice" key, so the header arrives as nested JSON text.
        temp.put("header", new Gson().toJson(headerBean));

        // The progress state is shown only after every check has passed.
        getActivity().setTitle("开票中");
        invoiceing.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put("invoice", new Gson().toJson(temp));
        // The response arrives through getQrCodeListener, which hides the progress panel and shows
        // the result or retry panel.
        InvoiceHttpRequest.generateQrCode(params, getQrCodeListener);
        //隐藏输入法
        View mv = getActivity().getWindow().peekDecorView();
        // peekDecorView returns null if the window's decor view has not been created yet, so the
        // keyboard is hidden only when a window token is available.
        if (mv != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(mv.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.invoice_scan)
    public void getTitleByScan() {
        // Checks the camera permission and calls requestPermission if it is granted; otherwise the
        // dispatcher takes the rationale, denial or settings path. The "0" argument is passed
        // through to requestPermission.
        InvoicedFragmentPermissionsDispatcher.requestPermissionWithPermissionCheck(this,"0");
    }

    /**
     * Set by the host through setOrderId and sent as "orderId" when not empty.
     */
    private String orderId;
    private String orderNo;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Takes the amount in cents and shows it in yuan: "1234" becomes 12.34. Dividing by 100 always
     * terminates, so divide without a scale does not throw for a parsable number. The money field
     * set here is overwritten from the field text when onClick runs.
     */
    public void setMoney(String money) {
        this.money = money;
        //开票加减乘除运算 begin
        if (!TextUtils.isEmpty(money)) {
            BigDecimal moneyBD = new BigDecimal(money);
            money_count_tv.setText((moneyBD.divide(new BigDecimal(100)).toString()));
        }
        //开票加减乘除运算 end
    }

    /**
     * An empty or null phone leaves the field as it is.
     */
    public void setPhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            input_phone_et.setText(phoneNum.trim());
        }
    }

    public void setOrderNo(String orderNo) {
        // An empty order number clears the label, so text from an earlier order does not remain.
        this.orderNo = orderNo;
        if (!TextUtils.isEmpty(orderNo)) {
            order_no_tv.setText("订单号:" + orderNo);
        } else {
            order_no_tv.setText("");
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code returned by the started screen; any other code, including
        // cancel or RESULT_OK, changes nothing.
        switch (resultCode) {
            case RESULT_ALLDATA:
                // The parcelable "data" extra carries a full header. Only the company fields are
                // filled, and the mode is not switched.
                FuzzyHeadInfo.InvoiceHeadersBean invoiceHeadersBean = data.getExtras().getParcelable("data");
                title_et.setText(invoiceHeadersBean.getName());
                tax_num_et.setText(invoiceHeadersBean.getTaxNo());
                company_phone_et.setText(invoiceHeadersBean.getTelNo());
                company_address_et.setText(invoiceHeadersBean.getAddress());
                bank_name_et.setText(invoiceHeadersBean.getBankName());
                bank_account_et.setText(invoiceHeadersBean.getBankAccount());
                break;
            case RESULT_NAME:
                // Both the name and tax-number results arrive under the same "nameorno" extra; the
                // result code decides which field receives it.
                String name = data.getStringExtra("nameorno");
                title_et.setText(name);
                break;
            case RESULT_TXTNO:
                String txtno = data.getStringExtra("nameorno");
                tax_num_et.setText(txtno);
                break;
            default:
                break;
        }
    }

    /**
     * Created in onCreateView and read in onResume to decide whether initData runs.
     */
    private LoginValueUtils mLoginValueUtils;
    /**
     * Set to true in onCreateView only for non-boss logins, just before lazyLoad.
     */
    private boolean isPrepared=false;

    /**
     * Runs when the user has chosen not to be asked again. The dialog offers cancel and
     * go-to-settings buttons and gets no PermissionRequest, because the system prompt can no
     * longer appear.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSetting() {
        String[] dialogMsg = new String[] { getString(R.string.camera_permission_warn_again), "取消", "去设置" };
        UITools.showPermissionDialog(getContext(), null, true, null, dialogMsg, "请打开重庆餐饮帮相机相关权限");
    }

    /**
     * Shows a rationale dialog holding the PermissionRequest, so the user can go on with the
     * pending camera request or cancel it.
     */
    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhy(PermissionRequest request) {
        String[] dialogMsg = new String[] { getString(R.string.camera_permission_warn), "取消", "知道了" };
        UITools.showPermissionDialog(getContext(), request, false, null, dialogMsg, "请打开重庆餐饮帮相机相关权限");
    }

    /**
     * A plain denial only shows a toast; scanning does not start.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgain() {
        UITools.makeToast("授权权限失败", getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the dispatcher, which then calls requestPermission,
        // requestAgain or gotoSetting; without this, a grant from the system prompt would not
        // start scanning.
        InvoicedFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only once camera access is granted; it opens the scanner with "from" set to 2 and
     * request code 729.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void requestPermission(String type) {
        Intent intent = new Intent();
        intent.setClass(getContext(), CaptureActivity.class);
        intent.putExtra("from", 2);
        startActivityForResult(intent, 729);
    }


    //根据发票抬头二维码获取发票抬头信息
    public void setScanResultByHeadCode(String headerCode){

        // Shows the shared dialog unless it is already showing; getScanInfoListener dismisses it
        // when the lookup returns.
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("headerCode", headerCode);

        // Sends the scanned code as "headerCode"; the response fills the title fields and sets the
        // mode through getScanInfoListener.
        InvoiceHttpRequest.getInfoByHeadCode(map,getScanInfoListener);

    }

}

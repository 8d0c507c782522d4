/*
 * Lets the user edit an order's remark and pick at most one serving label, in one of two modes
 * chosen by the "from" extra. In mode 0 it fills the screen from intent extras, and on save it
 * posts orderId, note and servingId to the order-notes endpoint, broadcasts an order-list update
 * and finishes. In mode 1 it returns the note and the chosen label to the caller with result code
 * 5 and makes no request. Labels come from OrderHttpRequest.isOpenServing and are placed on up to
 * three check boxes. Each box is tagged with its RemarkLabelInfo so getCheckId can read the id
 * back.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.RemarkInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReMarkActivity extends BaseActivity {

    private LinearLayout customerNoteLay;
    private LinearLayout mLl_customer_remarks;
    private TextView mTv_customer_remarks;
    private LinearLayout ll_label_total;

    /**
     * Holds the free-text note, whose content is read into "note" when the user saves in either
     * mode.
     */
    private EditText mTv_add_remarks;
    private String customerRemarks;
    private String note;
    private String orderId;
    private String servingInfo;
    /**
     * Starts as "" but is replaced by the "servingId" extra in mode 0, which may be null. On save
     * it is rebuilt from the checked boxes.
     */
    private String servingId = "";
    private String orderServingInfo;
    private CheckBox mCb_1;
    private CheckBox mCb_2;
    private CheckBox mCb_3;
    /**
     * In mode 1 this decides whether the customer-remarks row is shown and whether the label list
     * is fetched at all.
     */
    private boolean isShowServingID;
    // 0: save the remark to the order directly; 1: return the remark to the caller as a result
    private int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_mark);
        setTitle("备注");
        // Both extras must be read before initView and initData, because both methods branch on
        // them.
        isShowServingID = getIntent().getBooleanExtra("isShowServingID", false);
        from = getIntent().getIntExtra("from", 0);
        initView();
        initData();
    }

    /**
     * Mode 0 first loads the order id, customer remark, existing note and previous serving label
     * from extras. Shop accounts then hide the label area and stop, and mode 1 without
     * isShowServingID stops with no request. Every other case fetches labels asynchronously, so
     * the boxes fill in after the screen appears.
     */
    private void initData() {
        if (from == 0) {
            orderId = getIntent().getStringExtra("orderId");

            // An empty order id only shows a toast here and the screen stays open; save() later
            // refuses with its own toast.
            if (TextUtils.isEmpty(orderId)) {
                UITools.Toast("当前订单号已失效!");

            }
            customerRemarks = getIntent().getStringExtra("customer_remark");
            if (TextUtils.isEmpty(customerRemarks)) {
                mLl_customer_remarks.setVisibility(View.GONE);
            } else {
                mTv_customer_remarks.setText(customerRemarks);
            }
            note = getIntent().getStringExtra("note");
            if (!TextUtils.isEmpty(note)) {
                mTv_add_remarks.setText(note);
            }
            servingInfo = getIntent().getStringExtra("servingInfo");
            servingId = getIntent().getStringExtra("servingId");
        }

        // Any "from" value other than 0, or 1 with isShowServingID set, returns here before the
        // label request.
        if (from == 0 || (isShowServingID && from == 1)) {
            if (new LoginValueUtils().isShop()) {
                ll_label_total.setVisibility(View.GONE);
                mTv_add_remarks.setHint("请填写备注");
                return;
            }
        } else {
            return;
        }

        // Items go in list order: index 0 to mCb_1, 1 to mCb_2 and 2 to mCb_3, and entries past
        // the third are ignored. An entry with empty serving info leaves its box hidden. The label
        // container becomes visible as soon as any box is filled.
        OrderHttpRequest.isOpenServing(this, new CommonRequestListener() {
            @Override
            public void response(Object servingList) {
                if (servingList != null) {
                    // The unchecked cast relies on isOpenServing passing a List of RemarkLabelInfo
                    // to this callback.
                    List<RemarkInfo.RemarkLabelInfo> servingLists = (List<RemarkInfo.RemarkLabelInfo>) servingList;
                    if (servingLists.size() >= 1) {
                        if (TextUtils.isEmpty(servingLists.get(0).getServingInfo())) {

                        } else {
                            mCb_1.setText(servingLists.get(0).getServingInfo());
                            // The whole label object is stored as the tag so getCheckId can return
                            // its id when the box is checked.
                            mCb_1.setTag(servingLists.get(0));
                            mCb_1.setVisibility(View.VISIBLE);
                            ll_label_total.setVisibility(View.VISIBLE);
                        }
                    }
                    if (servingLists.size() >= 2
                            && !TextUtils.isEmpty(servingLists.get(1).getServingInfo())) {
                        mCb_2.setText(servingLists.get(1).getServingInfo());
                        mCb_2.setTag(servingLists.get(1));
                        mCb_2.setVisibility(View.VISIBLE);
                        ll_label_total.setVisibility(View.VISIBLE);
                    }
                    if (servingLists.size() >= 3
                            && !TextUtils.isEmpty(servingLists.get(2).getServingInfo())) {
                        mCb_3.setText(servingLists.get(2).getServingInfo());
                        mCb_3.setTag(servingLists.get(2));
                        mCb_3.setVisibility(View.VISIBLE);
                        ll_label_total.setVisibility(View.VISIBLE);
                    }
                    // Preselection matches text against the box labels, and only the first box
                    // that matches is checked. A present "lastInfo" extra takes precedence over
                    // servingInfo even when it is empty, in which case nothing is checked. For
                    // example, lastInfo equal to mCb_2's text checks mCb_2.
                    if (getIntent().hasExtra("lastInfo")) {
                        String lastInfo = getIntent().getStringExtra("lastInfo");
                        if (!TextUtils.isEmpty(lastInfo)) {
                            if (lastInfo.equals(mCb_1.getText().toString())) {
                                mCb_1.setChecked(true);
                            } else if (lastInfo.equals(mCb_2.getText().toString())) {
                                mCb_2.setChecked(true);
                            } else if (lastInfo.equals(mCb_3.getText().toString())) {
                                mCb_3.setChecked(true);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(servingInfo)) {
                            if (servingInfo.equals(mCb_1.getText().toString())) {
                                mCb_1.setChecked(true);
                            } else if (servingInfo.equals(mCb_2.getText().toString())) {
                                mCb_2.setChecked(true);
                            } else if (servingInfo.equals(mCb_3.getText()
                                    .toString())) {
                                mCb_3.setChecked(true);
                            }
                        }
                    }
                } else {
                    // A null list hides the whole label area.
                    ll_label_total.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Binds the views, shows BaseActivity's tv_ensure as the save button and installs its handler
     * and the box listener. In mode 1 it also hides the customer note layout and prefills the note
     * from the "lastEdit" extra.
     */
    private void initView() {
        mLl_customer_remarks = (LinearLayout) findViewById(R.id.ll_customer_remarks);
        mTv_customer_remarks = (TextView) findViewById(R.id.tv_customer_remarks);
        ll_label_total = (LinearLayout) findViewById(R.id.ll_label_total);
        mCb_1 = (CheckBox) findViewById(R.id.cb_1);
        mCb_2 = (CheckBox) findViewById(R.id.cb_2);
        mCb_3 = (CheckBox) findViewById(R.id.cb_3);

        mTv_add_remarks = (EditText) findViewById(R.id.tv_add_remarks);
        customerNoteLay = (LinearLayout) findViewById(R.id.customer_note_lay);

        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("保存");

        if (from == 1) {
            customerNoteLay.setVisibility(View.GONE);
            if (isShowServingID) {
                mLl_customer_remarks.setVisibility(View.VISIBLE);
            } else {
                mLl_customer_remarks.setVisibility(View.GONE);
            }
            mTv_add_remarks.setText(getIntent().getStringExtra("lastEdit"));
        }

        tv_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Mode 1 reports back through setResult instead of the server, and the caller must
                // match result code 5.
                if (from == 1) {
                    Intent intent = new Intent();
                    note = mTv_add_remarks.getText().toString();
                    intent.putExtra("note", note);
                    // The three ids are concatenated, but the click listener keeps at most one box
                    // checked, so this yields one id or "". For example, with only mCb_2 checked
                    // and id "7", the result is "" + "7" + "" = "7".
                    servingId = getCheckId(mCb_1) + getCheckId(mCb_2) + getCheckId(mCb_3);

                    // The first checked box in order supplies the label text returned as
                    // servingInfo.
                    if (mCb_1.isChecked()) {
                        orderServingInfo = mCb_1.getText().toString();
                    } else if (mCb_2.isChecked()) {
                        orderServingInfo = mCb_2.getText().toString();
                    } else if (mCb_3.isChecked()) {
                        orderServingInfo = mCb_3.getText().toString();
                    }
                    intent.putExtra("servingId", servingId);
                    intent.putExtra("servingInfo", orderServingInfo);
                    setResult(5, intent);
                    finish();
                } else {
                    save();
                }
            }
        });

        // Makes the boxes act like radio buttons that still allow none: a click clears the other
        // two, and clicking a checked box unchecks it through the normal toggle. Only user clicks
        // pass through here; the setChecked calls in initData do not trigger it.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cb_1:
                        mCb_2.setChecked(false);
                        mCb_3.setChecked(false);
                        break;
                    case R.id.cb_2:
                        mCb_1.setChecked(false);
                        mCb_3.setChecked(false);
                        break;
                    case R.id.cb_3:
                        mCb_1.setChecked(false);
                        mCb_2.setChecked(false);
                        break;
                    default:break;
                }
            }
        };

        mCb_1.setOnClickListener(onClickListener);
        mCb_2.setOnClickListener(onClickListener);
        mCb_3.setOnClickListener(onClickListener);

    }

    /**
     * Assigned in initView before it is attached to the three boxes.
     */
    private View.OnClickListener onClickListener;

    /**
     * A non-empty orderId is required, otherwise it shows a toast and sends nothing. On success it
     * toasts, broadcasts the update_order_list action so order lists can refresh, and finishes. On
     * failure it only toasts, leaving the screen open for another try.
     */
    private void save() {
        if (TextUtils.isEmpty(orderId)) {
           UITools.Toast("当前订单号已失效,保存失败！");
            return;
        }
        servingId = getCheckId(mCb_1) + getCheckId(mCb_2) + getCheckId(mCb_3);
        note = mTv_add_remarks.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("note", note);
        params.put("servingId", servingId);
        HttpRequestNew.SetValue(ReMarkActivity.this, "/order/addOrModifyOrderNotes.action", new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                if (isRequestOk) {
                    UITools.Toast("保存备注信息成功！");
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    finish();
                } else {
                    UITools.Toast("保存备注信息失败！");
                }
            }
        }, params);
    }


    /**
     * Returns "" for an unchecked box or one with no tag, such as a box the label request never
     * filled.
     */
    private String getCheckId(CheckBox cb) {
        if (cb.isChecked()) {
            RemarkInfo.RemarkLabelInfo labelInfo = (RemarkInfo.RemarkLabelInfo) cb.getTag();
            if (labelInfo != null) {
                return labelInfo.getId();
            }
        }
        return "";
    }
}

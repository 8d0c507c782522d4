/*
 * Searches invoice records by keyword and shows the matches in a list, or a no-data panel when
 * nothing comes back. initView wires the back and cancel buttons, the text watcher and the
 * keyboard search action. A search action, or resuming with non-empty text, runs initData.
 * initData shows the loading dialog, asks HttpRequest.getRecordsByKeyword for records and, in the
 * callback, either fills the shared adapter or switches to the empty panel. Emptying the text
 * clears the adapter and brings back the magnifier icon. baseDialog is a separate waiting dialog
 * made on demand through BaseDialogCallback.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.InvoiceRecordsAdapter;
import com.valmezo.android.ggsj.bean.InvoiceRecord;
import com.valmezo.android.ggsj.bean.InvoiceRecordResponse;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchInvoiceRecordsActivity extends AppCompatActivity implements View.OnClickListener, BaseDialogCallback {

    /**
     * Loading dialog created once in initView and shown around each keyword request.
     */
    private Dialog dialog;

    private PullToRefreshListView pull_scroll;


    private InvoiceRecordsAdapter invoiceRecordsAdapter;


    private ImageView back_img;
    private EditText et_search;
    private LinearLayout ll_no_data;

    private ImageView iv_search_cancel;//取消搜索


    /**
     * Created lazily by showBaseDialog and reused afterwards; dismissed and dropped in onDestroy.
     */
    private BaseWaittingDialog baseDialog;

    /**
     * Kept so the text watcher can put the icon back whenever the field becomes empty.
     */
    private Drawable mIconSearchDefault;//搜索中心获取默认放大镜

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views
        // pick it up; API 21 and above use AppTheme2.
        if (Build.VERSION.SDK_INT >= 21) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppThemeGGSJ);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_invoice_records);
        // Registered with ActivityHelper here and removed in onDestroy.
        ActivityHelper.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        dialog = UITools.createLoadingDialog(this, "正在加载...", true);

        mIconSearchDefault = getResources().getDrawable(R.drawable.search);

        pull_scroll = (PullToRefreshListView) findViewById(R.id.pull_scroll);

        // Pull-to-refresh is disabled, so each search shows its whole result at once and nothing
        // pages in later.
        pull_scroll.setMode(PullToRefreshBase.Mode.DISABLED);

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        iv_search_cancel = (ImageView) findViewById(R.id.iv_search_cancel);
        iv_search_cancel.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.requestFocus();
        et_search.addTextChangedListener(myTW);

        // Starts with the magnifier on the left, the same state the watcher sets for empty text.
        et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a request. Returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.clearFocus();
                    CommonUtils.hideSoftInput(SearchInvoiceRecordsActivity.this);
                    initData();
                    return true;
                }
                return false;
            }
        });

        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        // The adapter is attached once with an empty list; later searches replace its data instead
        // of creating a new adapter.
        invoiceRecordsAdapter = new InvoiceRecordsAdapter(this, new ArrayList<InvoiceRecord>());
        invoiceRecordsAdapter.setIsSearchNow(true);
        pull_scroll.setAdapter(invoiceRecordsAdapter);


    }

    private void initData() {
        // The adapter is given the current keyword before the request goes out.
        invoiceRecordsAdapter.setChangeColorStr(et_search.getText().toString());

        // Shown only if it is not already showing, so repeated searches reuse one visible dialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        HttpRequest.getRecordsByKeyword(et_search.getText().toString(), new CommonListener() {
            @Override
            public void response(Object obj) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // A null response and a null or empty record list both fall through to the no-data
                // panel. For example, a response with 0 records hides the list and shows
                // ll_no_data.
                if (obj != null) {
                    List<InvoiceRecord> list = ((InvoiceRecordResponse) obj).getRecords();
                    if (list != null && list.size() > 0) {
                        invoiceRecordsAdapter.setData(list);
                        invoiceRecordsAdapter.notifyDataSetChanged();
                        pull_scroll.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                        // Returning here skips the no-data branch below.
                        return;
                    }
                }
                pull_scroll.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity loses focus.
        CommonUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen with text still in the field repeats the search to refresh the
        // results; an empty field sends no request.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.iv_search_cancel: //清理搜索内容
                // setText("") fires the watcher, which empties the list and restores the icon;
                // when the field is already empty nothing happens.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    et_search.setText("");
                    et_search.requestFocus();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The waiting dialog is closed so it does not outlive the activity's window.
        if (baseDialog != null) {
            if (baseDialog.isShowing()) baseDialog.dismiss();
            baseDialog = null;
        }
        ActivityHelper.getInstance().removeActivity(this);
    }


    private TextWatcher myTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an exact empty string counts as cleared. A single space is treated as text, so
            // the icon is hidden and the list is kept.
            if (s.toString().equals("")) {
                invoiceRecordsAdapter.setData(new ArrayList<InvoiceRecord>());
                invoiceRecordsAdapter.notifyDataSetChanged();

                //设置放大镜图标
                et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
            } else {
                //清空输入框的放大镜
                et_search.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    };

    @Override
    public void showBaseDialog(String msg) {
        // Created on the first call and reused after that, so repeated calls only change the
        // message.
        if (baseDialog == null) baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);
        baseDialog.show(msg);
    }

    @Override
    public void dismissBaseDialog() {
        if (baseDialog != null && baseDialog.isShowing()) baseDialog.dismiss();
    }


}

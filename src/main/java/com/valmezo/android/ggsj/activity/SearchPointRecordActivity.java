/*
 * Looks up a customer's points-exchange records by phone number. initData binds an empty list to
 * the adapter, creates the loading dialog and focuses the search box. initListener wires the
 * keyboard search action to an HTTP lookup, whose response listener either fills the list or shows
 * the empty-state layout. Clearing the search box empties the shown list.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.PointRecordAdapter;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

public class SearchPointRecordActivity extends AppCompatActivity {
    @BindView(R.id.back_img)
    ImageView  back_mg;
    @BindView(R.id.et_search)
    EditText  search_et;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data_layout;
    @BindView(R.id.record_lv)
    ListView record_lv;

    private PointRecordAdapter recordAdapter;

    private Dialog dialog;
    private String telNo;

    private CommonListener<ExchangeRecords> getRecordsListener;
    private List<ExchangeRecords.ExchangeRecordsBean> recordsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies when the window is built; API
        // 21 and above get a different style.
        if(Build.VERSION.SDK_INT>=21){
            setTheme(R.style.AppTheme2);//设置活动的主题
        }else {
            setTheme(R.style.AppThemeGGSJ);
        }
        super.onCreate(savedInstanceState);
        // Registered with the shared activity helper here and removed again in onDestroy.
        ActivityHelper.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_point_record);
        ButterKnife.bind(this);
        // initListener can run before initData because its callbacks only touch dialog,
        // recordsList and recordAdapter when fired, after initData has set them.
        initListener();
        initData();
    }

    @OnClick({R.id.back_img,R.id.et_search,R.id.iv_search_cancel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.et_search:
                break;
            case R.id.iv_search_cancel:
                // Emptying the text also fires afterTextChanged, which clears the displayed
                // records.
                search_et.setText("");

                break;
        }
    }

    public void initListener(){
        getRecordsListener = new CommonListener<ExchangeRecords>() {
            @Override
            public void response(ExchangeRecords exchangeRecords) {
                // The loading dialog is dismissed whether or not records came back.
                if (dialog!=null&&dialog.isShowing())
                    dialog.dismiss();
                // A null response, a null record list or an empty list all show the empty-state
                // layout; the adapter keeps its previous rows while the list is hidden.
                if(exchangeRecords!=null&&exchangeRecords.getRecord()!=null&&exchangeRecords.getRecord().size()!=0){

                    no_data_layout.setVisibility(View.GONE);
                    record_lv.setVisibility(View.VISIBLE);
                    // From here recordsList is the response's own list, so the clear in
                    // afterTextChanged empties that same list object.
                    recordsList=exchangeRecords.getRecord();
                    recordAdapter.setExchangeRecords(recordsList);
                }else {
                    no_data_layout.setVisibility(View.VISIBLE);
                    record_lv.setVisibility(View.GONE);
                }
            }
        };
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    telNo=search_et.getText().toString();
                    if (dialog!=null)
                        if (!dialog.isShowing())
                            dialog.show();
                    // Empty input shows a toast asking for a phone number, closes the dialog and
                    // returns true to consume the action without a request.
                    if(TextUtils.isEmpty(telNo)){
                        UITools.makeToast("请输入电话号码",SearchPointRecordActivity.this);
                        if (dialog!=null&&dialog.isShowing())
                            dialog.dismiss();
                        return  true;
                    }
                    IntegralHttpRequest.getExchangeRecordByTelNo(telNo,getRecordsListener);

                }
                // Non-search actions, and searches that were sent, return false so default editor
                // handling still runs.
                return false;
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a fully empty box clears the results; partial edits keep the last search on
                // screen.
                if(TextUtils.isEmpty(editable.toString())){
                    recordsList.clear();
                    recordAdapter.setExchangeRecords(recordsList);
                }
            }
        });
    }
    public void initData(){
        recordsList=new ArrayList<>();
        recordAdapter=new PointRecordAdapter(this,recordsList);
        record_lv.setAdapter(recordAdapter);
        // One dialog is created here and reused, shown and dismissed, for every search.
        dialog= UITools.createLoadingDialog(this,"正在收索...",false);
        search_et.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.getInstance().removeActivity(this);
    }
}

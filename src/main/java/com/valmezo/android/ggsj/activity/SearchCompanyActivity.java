/*
 * Searches invoice headers by company name or by tax number as the user types. It returns either a
 * chosen header or the raw typed text to the caller. The "from" extra picks the mode once in
 * onCreate. Every text change runs search(), which sends the keyword to InvoiceHttpRequest; the
 * reply arrives through queryListener and refills the headers list that backs the adapter. The
 * ll_defalut row echoes the typed text so it can be returned as is.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.BaseQNQuickAdapter;
import com.valmezo.android.ggsj.bean.FuzzyHeadInfo;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按名称或税号模糊查询发票抬头。选中一条抬头以 RESULT_ALLDATA 带回 "data"；
 * 直接使用输入内容以 RESULT_NAME / RESULT_TXTNO 带回 "nameorno"。
 */
public class SearchCompanyActivity extends BaseActivity {

    /**
     * Values of the "from" extra. Anything other than FROM_TAX_CODE, including a missing extra,
     * behaves as a name search.
     */
    private static final int FROM_NAME = 1;
    private static final int FROM_TAX_CODE = 2;

    /**
     * Result codes for the caller. RESULT_NAME and RESULT_TXTNO both carry the typed text under
     * "nameorno" and differ only in the code itself.
     */
    private static final int RESULT_ALLDATA = 1;
    private static final int RESULT_NAME = 2;
    private static final int RESULT_TXTNO = 3;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.pull_scroll)
    RecyclerView pull_scroll;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_defalut)
    LinearLayout ll_defalut;
    @BindView(R.id.tv_input)
    TextView tv_input;
    @BindDrawable(R.drawable.search)
    Drawable mIconSearchDefault;
    @BindString(R.string.please_input_company_name_query)
    String hint_company_name;
    @BindString(R.string.please_input_company_code_query)
    String hint_company_code;

    private int from;
    /**
     * Shared by the adapter and queryListener. It is cleared and refilled in place, so the adapter
     * keeps the same list reference.
     */
    private List<FuzzyHeadInfo.InvoiceHeadersBean> headers = new ArrayList<>();
    private BaseQNQuickAdapter<FuzzyHeadInfo.InvoiceHeadersBean> adapter;
    /**
     * Handles both server replies and the local clear on empty input. A null list is treated as no
     * results.
     */
    private CommonListener<List<FuzzyHeadInfo.InvoiceHeadersBean>> queryListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company);
        ButterKnife.bind(this);
        from = getIntent().getIntExtra("from", FROM_NAME);
        setTitle(from == FROM_TAX_CODE ? "查询税号" : "查询单位名称");
        et_search.setHint(from == FROM_TAX_CODE ? hint_company_code : hint_company_name);
        et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
        // Hidden until there is typed text to offer as a direct choice.
        ll_defalut.setVisibility(View.GONE);

        adapter = new BaseQNQuickAdapter<FuzzyHeadInfo.InvoiceHeadersBean>(R.layout.item_search_company, headers) {
            @Override
            protected void convert(BaseViewHolder helper, FuzzyHeadInfo.InvoiceHeadersBean item) {
                helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_tax_no, item.getTaxNo());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Intent data = new Intent();
                // position indexes headers directly, which holds because the adapter was built
                // over this same list.
                data.putExtra("data", headers.get(position));
                setResult(RESULT_ALLDATA, data);
                finish();
            }
        });
        pull_scroll.setLayoutManager(new LinearLayoutManager(this));
        pull_scroll.setAdapter(adapter);

        queryListener = new CommonListener<List<FuzzyHeadInfo.InvoiceHeadersBean>>() {
            @Override
            public void response(List<FuzzyHeadInfo.InvoiceHeadersBean> list) {
                headers.clear();
                if (list != null) {
                    headers.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // The no-data hint shows only when the list is empty and the box has text. This
                // checks the untrimmed length, so input made only of spaces shows the hint even
                // though search() sent no request.
                ll_no_data.setVisibility(headers.isEmpty() && et_search.length() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke starts a new query. Each reply replaces
                // the list with no check that it matches the current text.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // Empty after trimming: the list is cleared locally and the server is not queried.
        if (keyword.length() == 0) {
            ll_defalut.setVisibility(View.GONE);
            queryListener.response(null);
            return;
        }
        ll_defalut.setVisibility(View.VISIBLE);
        tv_input.setText(keyword);
        // The enterprise id from saved login values is sent with each query.
        String entId = new LoginValueUtils().getEntId();
        if (from == FROM_TAX_CODE) {
            InvoiceHttpRequest.getInfoByTaxCode(entId, keyword, queryListener);
        } else {
            InvoiceHttpRequest.getInfoByName(entId, keyword, queryListener);
        }
    }

    @OnClick({R.id.ll_defalut, R.id.back_img, R.id.iv_search_cancel})
    public void click(View view) {
        switch (view.getId()) {
            // Returns the trimmed typed text whether or not it matches any header in the list.
            case R.id.ll_defalut:
                // 直接使用输入的内容
                Intent data = new Intent();
                data.putExtra("nameorno", et_search.getText().toString().trim());
                setResult(from == FROM_TAX_CODE ? RESULT_TXTNO : RESULT_NAME, data);
                finish();
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_search_cancel:
                // Setting empty text fires afterTextChanged, which runs search("") and so empties
                // the list and hides the echo row.
                et_search.setText("");
                break;
        }
    }
}

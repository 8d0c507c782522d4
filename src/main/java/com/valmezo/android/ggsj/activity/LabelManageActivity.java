/*
 * Lists the user's labels in a RecyclerView and switches to an empty-state layout when there are
 * none. The list is fetched again through MemberHttpRequest.getAllLabels on every onResume, so
 * returning from the add screen shows current data. A null or empty reply shows the empty layout;
 * otherwise the adapter receives the list. The add button opens AddLabelActivity with type 0 and,
 * once labels are loaded, passes them as a parcelable list.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.LabelManageAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：标签管理
 */

public class LabelManageActivity extends BaseActivity {


    @BindView(R.id.rv_label)
    RecyclerView rvLabel;
    @BindView(R.id.tv_add_lable)
    TextView tvAddLable;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * The last list received from the server; it is null until the first response arrives, and
     * addLable reads it.
     */
    private List<LabelBean> labels;
    private LabelManageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_manage);
        ButterKnife.bind(this);
        setTitle("标签管理");
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so edits made on other screens are picked up.
        // The reply object is cast to List<LabelBean>.
        MemberHttpRequest.getAllLabels(LabelManageActivity.this, new CommonRequestListener() {
            @Override public void response(Object obj) {
                if (obj != null) {
                    LabelManageActivity.this.labels = (List<LabelBean>) obj;
                    // An empty list is handled the same way as a null reply: the empty-state
                    // layout replaces the list.
                    if (labels.size() > 0) {
                        haveData();
                        adapter.setData(labels);
                        adapter.notifyDataSetChanged();
                    } else {
                        noData();
                    }
                }else{
                    noData();
                }
            }
        });
    }

    private void initView() {
        // The adapter starts without rows; onResume supplies them through setData once the request
        // answers.
        adapter = new LabelManageAdapter(this);
        rvLabel.setLayoutManager(new LinearLayoutManager(this));

        //每项底部留1像素间隔作分割线
        rvLabel.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 1);
            }
        });
        rvLabel.setAdapter(adapter);
    }

    /**
     * 添加标签
     */
    @OnClick(R.id.tv_add_lable)
    public void addLable(){
        // The cast below succeeds only when the list object is an ArrayList whose elements are
        // Parcelable; otherwise it throws at runtime.
        Intent i = new Intent(GlobalContext.getInstance(), AddLabelActivity.class);
        i.putExtra("type", 0);
        // When no labels have been loaded yet, the "labels" extra is omitted entirely rather than
        // sent empty.
        if(labels != null && labels.size() > 0){
            i.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) labels);
        }
        startActivity(i);
    }

    /**
     * 无数据页面操作
     */
    private void noData() {
        llNoData.setVisibility(View.VISIBLE);
        rvLabel.setVisibility(View.GONE);
    }
    /**
     * 有数据页面操作
     */
    private void haveData() {
        llNoData.setVisibility(View.GONE);
        rvLabel.setVisibility(View.VISIBLE);

    }
}

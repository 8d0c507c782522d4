/*
 * Shows announcements in a list that loads one more page each time it is pulled up from the
 * bottom. initData shows the loading dialog and requests page pageIndex with pageSize items. The
 * listener appends the result and moves pageIndex forward. When a page comes back shorter than
 * pageSize, it sets isLast, turns pulling off and adds a footer. Leaving through the back image or
 * the back key calls NewAnnouncementRedDotUtils.deletePreferences.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.AnnouncementListAdapter;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class AnnouncementActivity extends BaseActivity {
    @BindView(R.id.affiche_list)
    PullToRefreshListView afficheList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Null until the first response arrives; this is how the listener tells the first page (create
     * the adapter) from later pages (append to it).
     */
    private List<AnnouncementListResponse.AnnouncementItem> data;
    private AnnouncementListAdapter adapter;
    private View footView;
    /**
     * One-based number of the next page to request; it only advances on a non-null response, so a
     * failed load asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Set once a short page arrives and never cleared, so loading stops for the rest of this
     * screen's life.
     */
    private boolean isLast = false;

    private CommonRequestListener listener = new CommonRequestListener() {
        @Override
        public void response(Object obj) {
            if (obj != null) {
                List<AnnouncementListResponse.AnnouncementItem> item = (List<AnnouncementListResponse.AnnouncementItem>) obj;
                // With pageSize 20, a page of 7 items ends loading; if the last page holds exactly
                // 20, the next request returns 0 items, and that empty page ends loading instead.
                if (item.size() < pageSize) {
                    isLast = true;
                    afficheList.onRefreshComplete();
                    afficheList.setMode(PullToRefreshBase.Mode.DISABLED);
                    // The footer is added as not selectable. Pulling is disabled on the same step,
                    // so initData is not called again and the footer goes in only once.
                    afficheList.getRefreshableView().addFooterView(footView, null, false);
                }
                if (data == null) {
                    data = item;
                    // An empty first page swaps the list for the no-data view and leaves adapter
                    // null; isLast is already set, so no later page reaches the append branch.
                    if (data.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        afficheList.setVisibility(View.GONE);
                    } else {
                        adapter = new AnnouncementListAdapter(AnnouncementActivity.this, data);
                        afficheList.setAdapter(adapter);
                    }
                } else {
                    // The adapter was built on this same list object, so adding to it and
                    // notifying is enough to show the new rows.
                    data.addAll(item);
                    adapter.notifyDataSetChanged();
                }
                pageIndex++;
            } else {
                UITools.Toast("加载失败！");
            }
            // Runs on both success and failure, so the pull indicator always stops when a response
            // comes back.
            afficheList.onRefreshComplete();
            if (baseWaittingDialog != null && baseWaittingDialog.isShowing())
                baseWaittingDialog.dismiss();
        }
    };
    /**
     * Used only once isLast is set: there is nothing more to load, so it just stops the pull
     * indicator half a second after the pull.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            afficheList.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiche);
        ButterKnife.bind(this);
        setTitle("消息");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewAnnouncementRedDotUtils.deletePreferences();
                finish();
            }
        });
        baseWaittingDialog = UITools.createLoadingDialog(AnnouncementActivity.this, "正在加载数据，请稍候...", true);

        //底部说明
        footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);
        // Only a pull from the bottom end triggers loading, so the labels below are set on the end
        // loading layout (second argument true).
        afficheList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        afficheList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚下拉时，显示的提示
        afficheList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        afficheList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");// 下来达到一定距离时，显示的提示
        afficheList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                if (!isLast) {
                    initData();
                } else {
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
        initData();
    }

    private void initData() {
        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) baseWaittingDialog.show();
        HttpRequestNew.getAnnouncementListByClient(listener, pageSize, pageIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; the red-dot preference is cleared, then the key is still
        // passed to the base class so back works as usual.
        if(event.getKeyCode() ==4){
            NewAnnouncementRedDotUtils.deletePreferences();
        }
        return super.onKeyDown(keyCode, event);
    }
}

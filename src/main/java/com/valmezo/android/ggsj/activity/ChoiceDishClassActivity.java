/*
 * Shows the dish classes fetched from the server and lets the user pick one. onCreate must run
 * initUi, then initListener, then fetchAllClass: the adapter and loading dialog come from initUi,
 * and the callback passed to the request is only created in initListener. The callback refills
 * classInfos, the list the adapter reads, and switches between the data layout and the offline
 * layout. Picking a class whose omnivorousFlag is 1 opens ChoiceOmnivorousActivity; any other
 * class posts a set_dish_class_event, which this screen also receives and answers by finishing.
 */
package com.valmezo.android.ggsj.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishClassAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DishClassInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceDishClassActivity extends BaseActivity {

    @BindView(R.id.generate_failed_txt)
    TextView generateFailedTxt;
    @BindView(R.id.wifi_disconnect_lay)
    LinearLayout wifiDisconnectLay;
    @BindView(R.id.class_list_view)
    ListView classListView;
    @BindView(R.id.has_data_lay)
    LinearLayout hasDataLay;

    /**
     * Shared with DishClassAdapter and changed in place, so notifyDataSetChanged is enough and a
     * click position indexes straight into it.
     */
    private List<DishClassInfo> classInfos = new ArrayList<>();

    private Context mContext;
    private LoginValueUtils mLoginValueUtils;
    private Dialog loading;
    private DishClassAdapter dishClassAdapter;
    /**
     * Created in initListener; fetchAllClass would pass null if it ran before that.
     */
    private GetListInfoListener<DishClassInfo> getAllClassCallback;
    @BindView(R.id.tv_choice_dish_class)
    TextView tvChoiceDishClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_dish_class);
        ButterKnife.bind(this);
        mLoginValueUtils = new LoginValueUtils();
        mContext = this;
        initUi();
        initListener();
        fetchAllClass();
        // Paired with unregister in onDestroy; while registered, any set_dish_class_event posted
        // on the default bus closes this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initUi() {
        tvChoiceDishClass.setText(String.format("%s类型将用作打印分类和%s分析，顾客看不见",CartingToDeliveryUtils.getInstance(null).dish,
                CartingToDeliveryUtils.getInstance(null).dish));
        title_txt.setText("请选择类型");
        dishClassAdapter = new DishClassAdapter(classInfos, mContext);
        classListView.setAdapter(dishClassAdapter);
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DishClassInfo classInfo = classInfos.get(position);
                int omnivorousFlag = classInfos.get(position).getOmnivorousFlag();
                if (1 == omnivorousFlag) {
                    Intent intent = new Intent(mContext, ChoiceOmnivorousActivity.class);
                    intent.putExtra("title", classInfo.getClassificationName());
                    intent.putExtra("dishClassName", classInfo.getClassificationName());
                    intent.putExtra("dishClassId", classInfo.getId() + "");
                    mContext.startActivity(intent);
                } else {
                    // The payload is the id, the name and the constant 3 joined by hyphens, e.g.
                    // class 7 named Soup gives "7-Soup-3".
                    EventBus.getDefault().post(new CommonEvent("set_dish_class_event", classInfo.getId() + "-" + classInfo.getClassificationName()  + "-3"));
                }
            }
        });
        loading = UITools.createLoadingDialog(mContext, "正在获取数据", true);
        // The owner set here is what showLoading checks before touching the dialog.
        loading.setOwnerActivity(this);
    }

    private void fetchAllClass() {
        showLoading(true);
        DishHttpRequest.getAllClass(null, getAllClassCallback);
    }

    /**
     * isDestroyed needs API 17; the checks keep a late response from showing or dismissing the
     * dialog on an activity that is finishing or already destroyed.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showLoading(boolean isShow) {
        if (loading != null) {
            Activity owner = loading.getOwnerActivity();
            if (owner != null && !owner.isFinishing() && !owner.isDestroyed()) {
                if (isShow) {
                    loading.show();
                } else {
                    loading.dismiss();
                }
            }
        }
    }

    private void initListener() {
        getAllClassCallback = new GetListInfoListener<DishClassInfo>() {
            @Override
            public void onSuccess(List<DishClassInfo> list) {
                showLoading(false);
                classInfos.clear();
                // A null or empty result clears the old list and shows a toast, but still switches
                // to the data layout, leaving the list blank.
                if (list == null || list.isEmpty()) {
                    UITools.Toast("暂无类型数据");
                } else {
                    classInfos.addAll(list);
                }
                wifiDisconnectLay.setVisibility(View.GONE);
                hasDataLay.setVisibility(View.VISIBLE);
                dishClassAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorMsg) {
                showLoading(false);
                UITools.Toast("获取数据失败");
                // On failure the previous classInfos are kept but hidden behind the offline
                // layout.
                wifiDisconnectLay.setVisibility(View.VISIBLE);
                hasDataLay.setVisibility(View.GONE);
            }
        };
    }

    @OnClick(R.id.generate_failed_txt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.generate_failed_txt:

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEvent event) {
        // Any other message is ignored.
        if (event.getMsg().equals("set_dish_class_event")) {
            finish();
        }
    }
}

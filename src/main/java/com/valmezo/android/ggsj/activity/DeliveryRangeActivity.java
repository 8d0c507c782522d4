/*
 * Shows the delivery-range addresses in a list and reloads them from the server on every resume.
 * New entries are added on AddDeliveryAddressActivity; entries are removed through the adapter's
 * delete callback. The adapter and the request callbacks share list_range, which is changed in
 * place before notifyDataSetChanged. Because the load runs in onResume, coming back from the add
 * screen refreshes the list.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DeliveryRangeAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配送范围
 */
public class DeliveryRangeActivity extends BaseActivity implements DeliveryRangeAdapter.CallBack {
    @BindView(R.id.lv_delivery_address)
    ListView lvDeliveryAddress;
    @BindView(R.id.add_delivery_address)
    TextView addDeliveryAddress;
    @BindView(R.id.no_data_lay)
    RelativeLayout noDataLay;
    private List<String> list_range;
    private DeliveryRangeAdapter adapter;
    private LoginValueUtils mLoginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_range);
        ButterKnife.bind(this);
        // Supplies the entId sent with the load request.
        mLoginValueUtils = new LoginValueUtils();
        initView();
    }

    private void initView() {
        setTitle("配送范围");
        // The adapter keeps this exact list instance, so later updates must use
        // clear/addAll/remove and never reassign it.
        list_range = new ArrayList<>();
        adapter = new DeliveryRangeAdapter(this,list_range,this);
        lvDeliveryAddress.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> map = new HashMap<>();
        map.put("entId", mLoginValueUtils.getEntId());
        // A new loading dialog is created on every resume and kept in the base class field so the
        // callback can dismiss it.
        baseWaittingDialog = UITools.createLoadingDialog(this, "正在获取信息，请稍候...", true);
        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) {
            baseWaittingDialog.show();
        }
        //获取配送范围
        GGSJHttpRequest.getDeliveryAddresses(map, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                List<String> list = (List<String>) obj;
                list_range.clear();
                list_range.addAll(list);
                adapter.notifyDataSetChanged();
                if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.dismiss();
                }
                if (list_range.size() == 0) {
                    lvDeliveryAddress.setVisibility(View.GONE);
                    noDataLay.setVisibility(View.VISIBLE);
                } else {
                    lvDeliveryAddress.setVisibility(View.VISIBLE);
                    noDataLay.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.add_delivery_address)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_delivery_address:
                Intent intent = new Intent(GlobalContext.getInstance(), AddDeliveryAddressActivity.class);
                // Passed as the string "2", not an int.
                intent.putExtra("from", "2");
                startActivity(intent);
                break;
        }
    }

    /**
     * Deletes the address at the tapped position; the network check stops before any request is
     * made.
     */
    @Override
    public void click(View view, final int position) {
        if (!CommonUtils.netIsConnect(DeliveryRangeActivity.this)) {
            UITools.Toast("网络不可用");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The address is taken before the request, so the removal after the response is by value
        // and does not depend on the position staying valid.
        final String address = list_range.get(position);
        map.put("deliveryAddress", address);
        GGSJHttpRequest.deleteDeliveryAddress(map, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
            boolean isDelete = (boolean) obj;
                    // Only a true response removes the entry; remove(Object) drops the first equal
                    // string.
                    if (isDelete){
                        list_range.remove(address);
                        adapter.notifyDataSetChanged();
                        // Only the empty case needs handling, since a deletion cannot make the
                        // list non-empty.
                        if (list_range.size() == 0){
                            noDataLay.setVisibility(View.VISIBLE);
                            lvDeliveryAddress.setVisibility(View.GONE);
                        }
                      }
                }
            });
    }
}

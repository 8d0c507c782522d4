/*
 * Lists failed print jobs. It reads print records with status 2 from the greenDAO store and groups
 * them by order id. It expands each record's JSON list of print settings into one entry per
 * setting for PrintFailedRecordAdapter. The list is rebuilt by update: on start, after the clear
 * button deletes every status-2 record, and whenever an "action.print.done" broadcast arrives. An
 * empty result hides the clear button and shows the no-data layout.
 */
package com.valmezo.android.ggsj.print.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.print.adapter.PrintFailedRecordAdapter;
import com.valmezo.android.ggsj.print.bean.PrintFailedRecord;
import com.valmezo.android.ggsj.print.bean.PrintFailedRecordData;
import com.valmezo.android.ggsj.print.bean.PrintSetting;
import com.valmezo.android.ggsj.receiver.PrintDoneReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 失败消息列表
 */
public class PrintFailedContentActivity extends BaseActivity {
    @BindView(R.id.lv_print_failed)
    NoScrollListView lv_print_failed;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    private PrintFailedRecordAdapter adapter = null;
    private PrintDoneReceiver printReceiver = null;

    /**
     * Built on the application context, so it carries no caller state.
     */
    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), PrintFailedContentActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_failed_content);
        ButterKnife.bind(this);
        // Registered before initView, so a print-done broadcast from then on refreshes the list.
        register();
        initView();
    }

    private void register() {
        printReceiver = new PrintDoneReceiver();
        printReceiver.setOnPrintDoneListener(new PrintDoneReceiver.OnPrintDoneListener() {
            @Override
            public void onPrint() {
                update();
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.print.done");
        registerReceiver(printReceiver, intentFilter);
    }

    private void unRegister() {
        if (printReceiver != null) {
            unregisterReceiver(printReceiver);
        }
    }

    private void initView() {
        setTitle(getString(R.string.print_failed_content));
        // tv_ensure serves as the clear button here. It deletes the records one at a time, then
        // rebuilds the list, which now shows the no-data layout.
        tv_ensure.setText("清空");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintRecordInfoDao printDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
                List<PrintRecordInfo> info = printDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2)).list();
                for (PrintRecordInfo in : info) {
                    printDao.delete(in);
                }
                update();
            }
        });
        // The adapter must exist before update runs, because update always passes data to it.
        adapter = new PrintFailedRecordAdapter(this);
        lv_print_failed.setAdapter(adapter);
        update();
    }

    /**
     * Queries the store again on every call rather than keeping a cached list, so deletions and
     * newly finished prints appear.
     */
    private void update() {
        PrintRecordInfoDao printDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        List<PrintRecordInfo> info = printDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrintStatus.eq(2)).list();
        if (info == null || info.size() == 0) {
            tv_ensure.setVisibility(View.GONE);
            adapter.setData(null);
            ll_no_data.setVisibility(View.VISIBLE);
            return;
        }
        tv_ensure.setVisibility(View.VISIBLE);
        Map<String, List<PrintRecordInfo>> printRecordInfoMap = createData(info);
        List<PrintFailedRecordData> datas = getPrintFailedRecordData(printRecordInfoMap);
        adapter.setData(datas);
        ll_no_data.setVisibility(View.GONE);
    }

    /**
     * Groups the records by order id, keeping their query order within each group. For example,
     * records A1, B1, A2 become A→[A1, A2] and B→[B1]. Returns null for an empty list.
     */
    private Map<String, List<PrintRecordInfo>> createData(List<PrintRecordInfo> recordInfos) {
        if (recordInfos == null || recordInfos.size() == 0) {
            return null;
        }
        Map<String, List<PrintRecordInfo>> printRecordInfoMap = new HashMap<String, List<PrintRecordInfo>>();
        for (PrintRecordInfo info : recordInfos) {
            String orderId = info.getOrderId();
            if (printRecordInfoMap.containsKey(orderId)) {
                List<PrintRecordInfo> rInfo = printRecordInfoMap.get(orderId);
                rInfo.add(info);
            } else {
                List<PrintRecordInfo> rInfo = new ArrayList<PrintRecordInfo>();
                rInfo.add(info);
                printRecordInfoMap.put(orderId, rInfo);
            }
        }
        return printRecordInfoMap;
    }

    /**
     * 封装数据
     */
    private List<PrintFailedRecordData> getPrintFailedRecordData(Map<String, List<PrintRecordInfo>> recordInfos) {
        // Orders appear in HashMap key order, not query order. The first record of each group
        // supplies the order id, desk and order time.
        if (recordInfos == null || recordInfos.size() <= 0) {
            return null;
        }
        List<PrintFailedRecordData> recordDatas = new ArrayList<PrintFailedRecordData>();
        Set<String> orderSet = recordInfos.keySet();
        for (String id : orderSet) {
            PrintFailedRecordData data = new PrintFailedRecordData();
            List<PrintRecordInfo> rInfo = recordInfos.get(id);
            PrintRecordInfo printRecordInfo = rInfo.get(0);
            data.setOrderId(printRecordInfo.getOrderId());
            data.setDeskNo(printRecordInfo.getDeskNo());
            data.setDeskType(printRecordInfo.getDeskType());
            data.setOrderTime(printRecordInfo.getOrderCreateTime());
            List<PrintFailedRecord> records = new ArrayList<PrintFailedRecord>();
            Gson gson = new Gson();
            for (PrintRecordInfo info : rInfo) {
                List<PrintSetting> printSettingList = gson.fromJson(info.getPrintSettingList(), new TypeToken<List<PrintSetting>>() {
                }.getType());
                // Each record yields one entry per print setting, all with the record's data,
                // printer id and outline id. Formats 10 and 1 map to type 1, and every other
                // format maps to type 0.
                for (PrintSetting printSetting : printSettingList) {
                    PrintFailedRecord printFailedRecord = new PrintFailedRecord();
                    printFailedRecord.setData(info.getData());
                    if (printSetting.getFormat() == 10 || printSetting.getFormat() == 1) {
                        printFailedRecord.setType(1);
                    } else {
                        printFailedRecord.setType(0);
                    }
                    printFailedRecord.setPrinterId(info.getPrinterId());
                    printFailedRecord.setPrintOutLineId(info.getPrintOutlineId());
                    printFailedRecord.setPrintSetting(printSetting);
                    records.add(printFailedRecord);
                }
            }
            data.setRecords(records);
            recordDatas.add(data);
        }
        return recordDatas;
    }

    /**
     * Unregisters the receiver registered in onCreate, so later print-done broadcasts no longer
     * trigger update.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegister();
    }
}

/*
 * Lists orders whose print jobs failed, one row per PrintFailedRecordData, with a nested list
 * inside each row. The outer getView fills in the desk, order id and time, then hands the row's
 * records to a new ItemAdapter, which groups them by print out line id. Each group row shows the
 * printer name and what failed. It offers a reprint button or an error label, depending on the
 * printer status from QNPrinterManager. Pressing reprint passes the group's id to
 * QNPrintManager.printRecordData.
 */
package com.valmezo.android.ggsj.print.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.bean.PrintFailedRecord;
import com.valmezo.android.ggsj.print.bean.PrintFailedRecordData;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrintFailedRecordAdapter extends BaseAdapter {

    private List<PrintFailedRecordData> mData = null;
    private Context mContext = null;
    /**
     * Printer manager taken from QNPrinterManager.getInstance(); the inner adapter reads it to
     * decide, for each group, whether reprint is offered.
     */
    private QNPrinterManager mService = null;

    public PrintFailedRecordAdapter(Context context) {
        mContext = context;
        mService = QNPrinterManager.getInstance();
    }

    public void setData(List<PrintFailedRecordData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_print_failed, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        PrintFailedRecordData data = (PrintFailedRecordData) getItem(position);
        String deskType = data.getDeskType();
        String deskNo = data.getDeskNo();
        String orderId = data.getOrderId();
        String time = data.getOrderTime();
        List<PrintFailedRecord> records = data.getRecords();

        // Desk text is shown for every industry id except "31", where the desk view is hidden.
        // Both branches set visibility because rows are recycled.
        if (!"31".equals(new LoginValueUtils().getIndustryId())) {
            String deskShow = OrderHelpUtils.getDesk(deskType, deskNo);
            holder.deskTv.setText(deskShow);
            holder.deskTv.setVisibility(View.VISIBLE);
        } else {
            holder.deskTv.setVisibility(View.GONE);
        }
        holder.orderIdTv.setText("订单号：" + orderId);
        holder.orderTimeTv.setText(DateUtils.getMealTime(time));
        // A new ItemAdapter is built on every getView, so a recycled row never keeps the groups of
        // the order it showed before. The adapter is attached first and then filled.
        ItemAdapter adapter = new ItemAdapter();
        holder.recordLv.setAdapter(adapter);
        adapter.setData(records);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_desk)
        TextView deskTv;
        @BindView(R.id.tv_order_id)
        TextView orderIdTv;
        @BindView(R.id.tv_order_time)
        TextView orderTimeTv;
        @BindView(R.id.lv_record)
        NoScrollListView recordLv;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Builds the failure summary for one group. Any type-1 record sets the ticket label. Any other
     * record sets the kitchen label, which adds the dish list when parsing the record's JSON data
     * with its print setting yields a result. For records of types 1 and 2 the result is the
     * ticket label, a comma, then the kitchen label; with only one kind it is that label alone.
     * Null or empty input gives an empty string.
     */
    private String getShowData(List<PrintFailedRecord> recordData) {
        if (recordData == null) {
            return "";
        }
        String customShow = "";
        String kitchenShow = "";
        Gson gson = new Gson();
        // Each match overwrites the earlier value, so with several kitchen records only the last
        // one's dish list is kept.
        for (PrintFailedRecord record : recordData) {
            // type 1 is a customer ticket, anything else a kitchen order
            if (record.getType() == 1) {
                customShow = "小票";
            } else {
                PrintData customInfo = QNPrintManager.parsePrintDataNew(gson.fromJson(record.getData(), PrintData.class),record.getPrintSetting());
                if (customInfo != null) {
                    kitchenShow = CartingToDeliveryUtils.getInstance(null).kitchenOrder + "（" + customInfo.getShowDishData() + "）";
                }else{
                    kitchenShow = CartingToDeliveryUtils.getInstance(null).kitchenOrder;
                }
            }
        }
        if (!TextUtils.isEmpty(customShow) && !TextUtils.isEmpty(kitchenShow)) {
            return customShow + "," + kitchenShow;
        } else if (!TextUtils.isEmpty(kitchenShow)) {
            return kitchenShow;
        } else if (!TextUtils.isEmpty(customShow)) {
            return customShow;
        }
        return "";
    }

    /**
     * Collects distinct print out line ids in first-seen order. For a list already grouped by
     * ItemAdapter, every record shares one id, so the result holds a single id. A null recordList
     * throws here.
     */
    private List<String> getRecords(List<PrintFailedRecord> recordList) {
        List<String> records = new ArrayList<>();
        for (PrintFailedRecord record : recordList) {
            String recordId = record.getPrintOutLineId();
            if (!records.contains(recordId)) {
                records.add(recordId);
            }
        }
        return records;
    }

    class ItemAdapter extends BaseAdapter {

        private List<PrintFailedRecord> mRecords;
        private Map<String, List<PrintFailedRecord>> printerRecord;

        public void setData(List<PrintFailedRecord> records) {
            this.mRecords = records;
            createPrinterRecord();
            notifyDataSetChanged();
        }

        /**
         * Groups records by print out line id into a HashMap whose entries become the rows. A null
         * or empty list returns before the map is built.
         */
        private void createPrinterRecord() {
            if (mRecords == null || mRecords.size() == 0) {
                return;
            }
            printerRecord = new HashMap<>();
            for (PrintFailedRecord record : mRecords) {
                String printOutLineId = record.getPrintOutLineId();
                if (printerRecord.containsKey(printOutLineId)) {
                    printerRecord.get(printOutLineId).add(record);
                } else {
                    List<PrintFailedRecord> list = new ArrayList<>();
                    list.add(record);
                    printerRecord.put(printOutLineId, list);
                }
            }
        }

        @Override
        public int getCount() {
            return printerRecord == null ? 0 : printerRecord.size();
        }

        /**
         * Walks the key set to the key at the given position, so row order follows HashMap
         * iteration order, which stays fixed while the map is unchanged. For example, position 1
         * returns the group of the second key visited. Positions at or past the size return null.
         */
        @Override
        public List<PrintFailedRecord> getItem(int position) {
            Set<String> stringSet = printerRecord.keySet();
            int index = 0;
            for (String set : stringSet) {
                if(position == index){
                    return printerRecord.get(set);
                }
                index ++;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_print_failed_item, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder)convertView.getTag();
            }
            final List<PrintFailedRecord> recordData = getItem(position);
            // The printer id comes from the group's first record. A group is never empty, because
            // each one is created with a record in it.
            final PrintFailedRecord record = recordData.get(0);
            String printerId = record.getPrinterId();
           final String showData = getShowData(recordData);
            PrinterConfigData configData = QNPrinterSetting.getPrinterConfigById(printerId);
            if (configData != null) {
                String printerName = configData.getPrinterName();
                holder.infoTv.setText(printerName + ":" + showData);
            } else {
                holder.infoTv.setText(showData);
            }
            final List<String> recordIds = getRecords(recordData);
            // Only status 3 shows the reprint button; every other value shows the error label
            // instead.
            if (mService.getPrinterStatusById(printerId) == 3) {
                holder.printTv.setVisibility(View.VISIBLE);
                holder.errorTv.setVisibility(View.GONE);
            } else {
                holder.printTv.setVisibility(View.GONE);
                holder.errorTv.setVisibility(View.VISIBLE);
            }

            // recordIds is captured when the row is bound, so a click reprints the ids of the
            // group shown at bind time. A new listener replaces the old one on each bind.
            holder.printTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (String id : recordIds) {
                        QNPrintManager.printRecordData(id);
                    }
                }
            });
            return convertView;
        }

        class ItemViewHolder {
            @BindView(R.id.tv_info)
            TextView infoTv;
            @BindView(R.id.tv_error)
            TextView errorTv;
            @BindView(R.id.tv_print)
            TextView printTv;

            public ItemViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}

/*
 * Fills a ListView with order records, one row per OrderRecordInfo, inflating a row layout only
 * when no recycled view is given and caching its widgets in a Viewholder tag. The first row also
 * shows a header with today's date and weekday, the record count and the sum of all consume
 * amounts; every later row hides that header. Each row's label is chosen from the desk, the order
 * category and the order number, and a plus sign is added to the amount unless it is negative.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.OrderRecordInfo;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderRecordAdapter extends BaseAdapter {
    /**
     * Kept as passed in. getCount, getItem and the header total all read it directly on each call.
     */
    private List<OrderRecordInfo> orderRecodeInfos;
    private Context context;


    public OrderRecordAdapter(Context context, List<OrderRecordInfo> orderRecordInfos) {
        this.context = context;
        this.orderRecodeInfos = orderRecordInfos;
    }

    @Override
    public int getCount() {
        return orderRecodeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return orderRecodeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.today_summary_order_record_item, null);
            viewHolder = new Viewholder();
            viewHolder.deskNo = (TextView) convertView.findViewById(R.id.tv_deskNo);
            viewHolder.consumeAmount = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.orderTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.today_time = (TextView) convertView.findViewById(R.id.today_time);
            viewHolder.today_order_num = (TextView) convertView.findViewById(R.id.today_order_num);
            viewHolder.today_all_money = (TextView) convertView.findViewById(R.id.today_all_money);
            viewHolder.rl_top = (RelativeLayout) convertView.findViewById(R.id.rl_top);


            // The holder is stored as the view's tag, so a recycled convertView takes the else
            // branch and skips the findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Viewholder) convertView.getTag();
        }
        OrderRecordInfo info = orderRecodeInfos.get(position);
        // Only position 0 carries the header. Other rows must set it GONE explicitly, because a
        // recycled view may come from row 0 with the header still visible.
        if(position==0){
            Date date =new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            String dateString = sdf.format(date);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7, which is the range
            // WeekDay.getWeedDay maps.
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

            viewHolder.rl_top.setVisibility(View.VISIBLE);
            viewHolder.today_time.setText(dateString+" "+WeekDay.getWeedDay(dayOfWeek));
            viewHolder.today_order_num.setText("订单："+orderRecodeInfos.size());
            double totalConsumerAmount=0.00;
            // Every record's amount is parsed and added, so one null or non-numeric amount makes
            // Double.valueOf throw. Amounts "12.5" and "-2" give a total of 10.5 before
            // formatting.
            for (OrderRecordInfo orderRecordInfo : orderRecodeInfos) {
                totalConsumerAmount+=Double.valueOf(orderRecordInfo.getConsumeAmount());
            }
            viewHolder.today_all_money.setText(CartingToDeliveryUtils.getInstance(null).orderCash+"："+OrderHelpUtils.formatTotal(totalConsumerAmount));
        }else {
            viewHolder.rl_top.setVisibility(View.GONE);
        }


        String userInfoStr = null;
        String tableInfo = OrderHelpUtils.getDesk(info.getDeskType(), info.getDeskNo());
        // A desk type of "5" drops the desk text entirely, so such rows fall through to the order
        // number or the fixed income label.
        if (!TextUtils.isEmpty(info.getDeskType()) && info.getDeskType().equals("5")) {
            tableInfo = null;
        }
        // Category "1" is labelled as direct payment, prefixed by the desk text when there is any.
        // Otherwise a non-empty order number is used, and with neither of these userInfoStr stays
        // null.
        if (!TextUtils.isEmpty(info.getOrderCategory()) && info.getOrderCategory().equals("1")) {
            if (!TextUtils.isEmpty(tableInfo)) {
                userInfoStr = tableInfo + "  " + context.getResources().getString(R.string.direct_payment);
            } else {
                userInfoStr = context.getResources().getString(R.string.direct_payment);
            }
        } else if (!TextUtils.isEmpty(info.getOrderNo())) {

            if (!TextUtils.isEmpty(tableInfo)) {
                userInfoStr = tableInfo + "  订单号：" + info.getOrderNo();

            } else {
                userInfoStr = "订单号：" + info.getOrderNo();
            }
        }


        if (!TextUtils.isEmpty(userInfoStr)) {
            viewHolder.deskNo.setText(userInfoStr);
        } else {
            if (!TextUtils.isEmpty(tableInfo)) {
                viewHolder.deskNo.setText(tableInfo);
            } else {
                viewHolder.deskNo.setText("餐费收入");
            }
        }

        // A phone failing CommonUtils.phonenumberCheck is blanked rather than shown, which also
        // clears text left over from a recycled row.
        if (CommonUtils.phonenumberCheck(info.getPhone())) {
            viewHolder.phone.setText(info.getPhone());
        } else {
            viewHolder.phone.setText("");
        }


        // Takes characters 11 to 15 of the time string, which is HH:mm for a "yyyy-MM-dd HH:mm:ss"
        // value. A string shorter than 16 characters throws.
        viewHolder.orderTime.setText(info.getOrderTime().substring(11, 16));
        // Zero and positive amounts get a leading "+", so 8 shows as "+" followed by the formatted
        // 8. Negative amounts are shown as formatted, with no sign added.
        if ((Double.valueOf(info.getConsumeAmount())) >= 0) {
            viewHolder.consumeAmount.setText("+" + OrderHelpUtils.formatTotal(Double.valueOf(info.getConsumeAmount())));
        } else {
            viewHolder.consumeAmount.setText(OrderHelpUtils.formatTotal(Double.valueOf(info.getConsumeAmount())));
        }
        return convertView;
    }


    class Viewholder {
        TextView deskNo;
        TextView consumeAmount;
        TextView orderTime;
        TextView phone;
        TextView today_time;
        TextView today_order_num;
        TextView today_all_money;
        RelativeLayout rl_top;

    }

    /**
     * Each constant's name matches its day string. Concatenating a constant, as the header does,
     * prints the weekday through the enum's default toString.
     */
    enum WeekDay {
        周日("周日"), 周一("周一"), 周二("周二"), 周三("周三"), 周四("周四"), 周五("周五"), 周六("周六"),错误("错误");

        public static WeekDay getWeedDay(int dayOfWeek) {
            switch (dayOfWeek) {
                case 1:
                    return 周日;
                case 2:
                    return 周一;
                case 3:
                    return 周二;
                case 4:
                    return 周三;
                case 5:
                    return 周四;
                case 6:
                    return 周五;
                case 7:
                    return 周六;
            }
            // Any value outside 1 to 7 returns the error constant instead of throwing.
            return 错误;
        }

        private final String day;
        WeekDay(String day) {
            this.day = day;
        }
    }
}

/*
 * Shows point-exchange records in a RecyclerView, one item_person_redeem_record row per
 * ExchangeRecordsBean. Binding hides or fills the time, date, gift, points and member lines from
 * each record. setExchangeRecords swaps in a new list and asks for a full redraw. The holder's
 * views are found by ButterKnife in its constructor.
 */
package com.valmezo.android.ggsj.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.util.List;

public class PersonPointAdapter extends RecyclerView.Adapter<PersonPointAdapter.PersonPointVHolder> {

    /**
     * May be null. getItemCount then reports zero, so onBindViewHolder is never asked for a
     * position.
     */
    private List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords;

    public PersonPointAdapter(List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords) {
        this.exchangeRecords = exchangeRecords;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is bound
     * again. Passing null shows an empty list.
     */
    public void setExchangeRecords(List<ExchangeRecords.ExchangeRecordsBean> exchangeRecords) {
        this.exchangeRecords = exchangeRecords;
        notifyDataSetChanged();
    }

    @Override
    public PersonPointVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_redeem_record, parent, false);
        return new PersonPointVHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonPointVHolder holder, int position) {
        ExchangeRecords.ExchangeRecordsBean record = exchangeRecords.get(position);
        String memberDetail = "";
        // Without an exchange time, the time view keeps its space but is invisible, and the date
        // view collapses.
        if (TextUtils.isEmpty(record.getExchangeTime())) {
            holder.time_minutes_tv.setVisibility(View.INVISIBLE);
            holder.time_year_tv.setVisibility(View.GONE);
        } else {
            String isYes = DateUtils.getDayByDay(record.getExchangeTime());
            // The date line is hidden only when DateUtils.getDayByDay returns the word for today.
            // Otherwise it shows characters 5 to 9 of the time, which are MM-dd in a "yyyy-MM-dd
            // ..." value.
            if ("今天".equals(isYes)) {
                holder.time_year_tv.setVisibility(View.GONE);
            } else {
                holder.time_year_tv.setVisibility(View.VISIBLE);
                holder.time_year_tv.setText(record.getExchangeTime().substring(5,10));
            }
            holder.time_minutes_tv.setText(DateUtils.getTime(record.getExchangeTime()));
            holder.time_minutes_tv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(record.getGiftName())) {
            holder.integral_detail_tv.setVisibility(View.GONE);
        }else {
            holder.integral_detail_tv.setVisibility(View.VISIBLE);
            holder.integral_detail_tv.setText("兑 " + record.getGiftName());
        }
        // Prepending "" turns the point value into a string before setText.
        holder.point_tv.setText(""+record.getConsumePoint());
        if (!TextUtils.isEmpty(record.getMemberLevelName())) {
            memberDetail = record.getMemberLevelName();
        }
        // An 11-character phone is split 3-4-4, so ABCDEFGHIJK becomes ABC-DEFG-HIJK; other
        // lengths are shown unchanged. A space is always added first, so without a level name the
        // text begins with a space.
        if (!TextUtils.isEmpty(record.getTelNo())) {
            if (record.getTelNo().length() == 11) {
                String tempTel = record.getTelNo().substring(0,3)+"-"+
                        record.getTelNo().substring(3,7)+"-"+
                        record.getTelNo().substring(7,11);
                memberDetail = memberDetail+" "+tempTel;
            } else {
                memberDetail = memberDetail+" "+record.getTelNo();
            }
        }
        // When both parts are empty, the view's text is cleared.
        if (!TextUtils.isEmpty(memberDetail)) {
            holder.member_detail_tv.setText(memberDetail);
        } else {
            holder.member_detail_tv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return exchangeRecords == null ? 0 : exchangeRecords.size();
    }

    public class PersonPointVHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_minutes_tv)
        TextView time_minutes_tv;
        @BindView(R.id.time_year_tv)
        TextView time_year_tv;
        @BindView(R.id.integral_detail_tv)
        TextView integral_detail_tv;
        @BindView(R.id.point_tv)
        TextView point_tv;
        @BindView(R.id.member_detail_tv)
        TextView member_detail_tv;

        public PersonPointVHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

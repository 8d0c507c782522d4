/*
 * Shows redeemable gifts in a RecyclerView, keeping gifts the user can afford or has already
 * picked ahead of gifts that cost more than the user's points, with a notice row where the two
 * groups meet. setGifts and setUserPoint both split the list into an affordable group and a short
 * group, then rewrite gifts and isChoose in the same order so the two lists stay index-aligned.
 * onBindViewHolder reads that shared state to enable, color and mark each row. A tap flips the
 * matching isChoose entry and reports the whole selection list to the listener. pointEnoughGifts
 * must be rebuilt before binding, because its size marks where the notice appears.
 */
package com.valmezo.android.ggsj.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.IntegralPointGifts;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

public class RedeemGiftsAdapter extends RecyclerView.Adapter<RedeemGiftsAdapter.RedeemGiftsViewHolder>{

    /**
     * Points threshold used both for splitting the list and for enabling rows; setUserPoint
     * replaces it and re-splits.
     */
    private int userPoint;
    private List<IntegralPointGifts.GiftsBean> gifts;
    // 积分不足的礼品
    private List<IntegralPointGifts.GiftsBean> pointLackGifts;
    // 用来记录积分足够礼品中用户已经选中礼品的位置
    private List<Boolean> enoughChoose;
    // 用来记录积分不足礼品中用户已经选中礼品的位置
    private List<Boolean> lackChoose;
    // 积分足够的礼品
    private List<IntegralPointGifts.GiftsBean> pointEnoughGifts;
    private CommonListener<List<Boolean>> chooseGiftListener;

    /**
     * Selection flag for each row, kept at the same index as gifts; this same list object is
     * passed to the listener on every tap.
     */
    private List<Boolean> isChoose;

    // 用户拥有的积分
    private int userHavePoint;


    /**
     * Keeps the caller's list and marks every gift unchosen, but does not split it, so
     * pointEnoughGifts stays empty until setGifts or setUserPoint runs, and until then the notice
     * row sits at position 0.
     */
    public RedeemGiftsAdapter(List<IntegralPointGifts.GiftsBean> gifts, int userPoint){

        this.gifts = gifts;
        this.userPoint = userPoint;
        isChoose = new ArrayList<>();
        enoughChoose = new ArrayList<>();
        lackChoose = new ArrayList<>();
        pointEnoughGifts = new ArrayList<>();
        pointLackGifts = new ArrayList<>();

        for (int i = 0; i < gifts.size(); i++) {
            isChoose.add(false);
        }

    }

    /**
     * 设置数据
     * @param gifts
     */
    public void setGifts(List<IntegralPointGifts.GiftsBean> gifts) {

        // Selections are reset first, so in the split below a gift's group depends only on its
        // cost.
        isChoose.clear();
        for (int i = 0; i < gifts.size(); i++) {
            isChoose.add(false);
        }

        pointEnoughGifts.clear();
        pointLackGifts.clear();
        enoughChoose.clear();
        lackChoose.clear();

        for (int i = 0; i < gifts.size(); i++) {
            IntegralPointGifts.GiftsBean gift=gifts.get(i);
            // A gift goes to the short group only when it costs more than userPoint and is not
            // chosen. With userPoint 100 and costs 50, 150, 80, the list becomes 50, 80, 150 and
            // the notice shows at position 2.
            if(gift.getConsumePoint()>userPoint&&!isChoose.get(i)){
                pointLackGifts.add(gift);
                lackChoose.add(isChoose.get(i));
            }else{
                pointEnoughGifts.add(gift);
                enoughChoose.add(isChoose.get(i));
            }
        }

        // Writes the result into the adapter's own list, so a caller holding that list sees the
        // new order. The parameter was fully read above, so nothing is lost even if both are the
        // same list.
        this.gifts.clear();
        this.gifts.addAll(pointEnoughGifts);
        this.gifts.addAll(pointLackGifts);
        // isChoose is rebuilt in the same enough-then-lack order so each flag stays at its gift's
        // index.
        isChoose.clear();
        isChoose.addAll(enoughChoose);
        isChoose.addAll(lackChoose);
        notifyDataSetChanged();
    }


    public void setChooseGiftListener(CommonListener<List<Boolean>> chooseGiftListener) {
        this.chooseGiftListener = chooseGiftListener;
    }


    public void setUserPoint(int userPoint){
        this.userPoint = userPoint;

        pointEnoughGifts.clear();
        pointLackGifts.clear();
        enoughChoose.clear();
        lackChoose.clear();

        for (int i = 0; i < gifts.size(); i++) {
            IntegralPointGifts.GiftsBean gift=gifts.get(i);
            // A chosen gift stays in the affordable group even if the new threshold is below its
            // cost, so a lowered balance keeps the user's picks at the top and still tappable.
            if(gift.getConsumePoint()>userPoint&&!isChoose.get(i)){
                pointLackGifts.add(gift);
                lackChoose.add(isChoose.get(i));
            }else{
                pointEnoughGifts.add(gift);
                enoughChoose.add(isChoose.get(i));
            }
        }

        gifts.clear();
        gifts.addAll(pointEnoughGifts);
        gifts.addAll(pointLackGifts);

        isChoose.clear();
        isChoose.addAll(enoughChoose);
        isChoose.addAll(lackChoose);

        notifyDataSetChanged();

    }

    @Override
    public RedeemGiftsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redeem_gifts, null);
        return new RedeemGiftsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RedeemGiftsViewHolder holder, final int position) {

        IntegralPointGifts.GiftsBean gift = gifts.get(position);
        if("1".equals(gift.getGiftType())){
            holder.gift_name_tv.setText(gift.getGiftName());
        }else {
            holder.gift_name_tv.setText(gift.getCounponDetail()/100+"元代金券");
        }

        holder.cost_points_tv.setText(""+gift.getConsumePoint());

        // A row is enabled and drawn dark when the gift is affordable or already chosen. Only an
        // unchosen gift over the threshold is disabled and gray, and setEnabled(false) keeps that
        // row from handling taps.
        if(userPoint>=gift.getConsumePoint()){
            holder.top_layout.setEnabled(true);
            holder.gift_name_tv.setTextColor(Color.parseColor("#1f1f1f"));
            holder.cost_points_tv.setTextColor(Color.parseColor("#1f1f1f"));

        }else{
            if (isChoose.get(position)){
                holder.top_layout.setEnabled(true);
                holder.gift_name_tv.setTextColor(Color.parseColor("#1f1f1f"));
                holder.cost_points_tv.setTextColor(Color.parseColor("#1f1f1f"));
            }else{
                holder.top_layout.setEnabled(false);
                holder.gift_name_tv.setTextColor(Color.parseColor("#969696"));
                holder.cost_points_tv.setTextColor(Color.parseColor("#969696"));
            }
        }


        // The check mark and the highlighted background depend on the selection flag alone.
        if (isChoose.get(position)) {
            holder.choose_gift_iv.setVisibility(View.VISIBLE);
            holder.top_layout.setBackgroundResource(R.drawable.bg_item_redeem_gift);
        } else {
            if(userPoint>=gift.getConsumePoint()){
                holder.choose_gift_iv.setVisibility(View.GONE);
                holder.top_layout.setBackgroundResource(R.drawable.bg_integral_rule_white);
            }else{
                holder.choose_gift_iv.setVisibility(View.GONE);
                holder.top_layout.setBackgroundResource(R.drawable.bg_integral_rule_white);
            }

        }

        holder.top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag at the bound position and redraws every row. The listener
                // receives the live isChoose list, not a copy.
                isChoose.set(position, !isChoose.get(position));
                if (chooseGiftListener != null) chooseGiftListener.response(isChoose);
                notifyDataSetChanged();
            }
        });



        // Shows the notice on the first row of the short group, whose index equals the size of the
        // affordable group. If there are no short gifts, that index is past the end, so no row
        // shows the notice.
        if(position==pointEnoughGifts.size()){
            holder.show_lack_point_gift_tv.setVisibility(View.VISIBLE);

        }else{
            holder.show_lack_point_gift_tv.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return gifts==null?0:gifts.size();
    }

    public class RedeemGiftsViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView gift_name_tv;
        public TextView cost_points_tv;
        public ImageView choose_gift_iv;
        public LinearLayout top_layout;
        public LinearLayout cost_point_layout;
        public TextView show_lack_point_gift_tv;

        public RedeemGiftsViewHolder(View itemView) {
            super(itemView);

            gift_name_tv = (TextView) itemView.findViewById(R.id.gift_name_tv);
            cost_points_tv = (TextView) itemView.findViewById(R.id.cost_points_tv);

            choose_gift_iv = (ImageView) itemView.findViewById(R.id.choose_gift_iv);
            top_layout = (LinearLayout) itemView.findViewById(R.id.top_layout);
            cost_point_layout=(LinearLayout)itemView.findViewById(R.id.cost_point_layout);
            // show_warn_tv holds the notice text shown above the first unaffordable gift.
            show_lack_point_gift_tv=(TextView)itemView.findViewById(R.id.show_warn_tv);
            this.itemView = itemView;
        }
    }

}

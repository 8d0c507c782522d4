/*
 * Lists member-only coupons as one flat list, all open-card coupons first and then all birthday
 * coupons, and maps each row position back into the list it falls in. setData replaces both lists
 * and never leaves either null, and getItemCount adds their sizes. Tapping a row opens
 * GiveTicketActivity in edit mode with the coupon, its kind and the from value given at
 * construction. Tapping the delete text passes the position, the shown text, the kind and the rule
 * id to the DeleteCouponListener, when one is set.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.GiveTicketActivity;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员专享券列表：先列开卡赠券，再列生日赠券。点击进入编辑，点删除回调删除监听。
 */
public class MemberVipTicketAdapter extends RecyclerView.Adapter<MemberVipTicketAdapter.ViewHolder> {

    private Context context;
    /**
     * Only forwarded as the "from" extra when a row is opened; the adapter itself never branches
     * on it.
     */
    private int from;
    private List<MemberTicketInfo> openCardCoupons = new ArrayList<>();
    private List<MemberTicketInfo> birthdayCoupons = new ArrayList<>();
    private DeleteCouponListener deleteListener;

    public MemberVipTicketAdapter(Context context, int from) {
        this.context = context;
        this.from = from;
    }

    public void setData(MemberLevelsSettingInfo info) {
        // A null info or a null list becomes an empty list, so onBindViewHolder and getItemCount
        // can call size() without checks. No refresh is triggered here.
        openCardCoupons = info == null || info.getOpenCardCoupon() == null ? new ArrayList<MemberTicketInfo>() : info.getOpenCardCoupon();
        birthdayCoupons = info == null || info.getBirthdayCoupon() == null ? new ArrayList<MemberTicketInfo>() : info.getBirthdayCoupon();
    }

    public void setDeleteListener(DeleteCouponListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_vip_ticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 0 开卡赠券，1 生日赠券
        final int ticketType = position < openCardCoupons.size() ? 0 : 1;
        final MemberTicketInfo ticketInfo = ticketType == 0 ? openCardCoupons.get(position)
                : birthdayCoupons.get(position - openCardCoupons.size());
        // Computed once so the delete callback receives the same text the row shows.
        final String content = getContent(ticketInfo);
        holder.tv_ticket_type.setText(ticketType == 0 ? "开卡赠券" : "生日赠券");
        holder.tv_ticket_content.setText(content);
        holder.tv_ticket_deadline.setText("有效期" + ticketInfo.getDeadlineDay() + "天");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GiveTicketActivity.class);
                intent.putExtra("ticketType", ticketType);
                intent.putExtra("from", from);
                intent.putExtra("type", 1);//编辑
                intent.putExtra("ticketInfo", ticketInfo);
                context.startActivity(intent);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // The name argument gets the text from getContent, and the couponType argument
                    // gets the 0/1 list kind, not the coupon's own couponType.
                    deleteListener.delete(position, content, ticketType, ticketInfo.getCouponRuleId());
                }
            }
        });
    }

    /**
     * couponType 1 代金券（discount 为金额），否则为折扣券（discount 为折数）；condition 为消费满多少元可用
     */
    private String getContent(MemberTicketInfo info) {
        // An empty condition or "0" reads "无门槛", and "50" reads "满50元可用". So couponType 1 with
        // discount 10 and condition "50" gives "10元代金券（满50元可用）", while any other couponType with
        // discount 8 and condition "0" gives "8折折扣券（无门槛）".
        String condition = TextUtils.isEmpty(info.getCondition()) || "0".equals(info.getCondition())
                ? "无门槛" : "满" + info.getCondition() + "元可用";
        if (info.getCouponType() == 1) {
            return info.getDiscount() + "元代金券（" + condition + "）";
        }
        return info.getDiscount() + "折折扣券（" + condition + "）";
    }

    @Override
    public int getItemCount() {
        return openCardCoupons.size() + birthdayCoupons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ticket_type;
        TextView tv_ticket_content;
        TextView tv_ticket_deadline;
        TextView tv_delete;

        ViewHolder(View view) {
            super(view);
            tv_ticket_type = (TextView) view.findViewById(R.id.tv_ticket_type);
            tv_ticket_content = (TextView) view.findViewById(R.id.tv_ticket_content);
            tv_ticket_deadline = (TextView) view.findViewById(R.id.tv_ticket_deadline);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * The adapter never removes a row itself; the implementer decides what delete does.
     */
    public interface DeleteCouponListener {
        void delete(int position, String name, int couponType, String deleteId);
    }
}

/*
 * Fills a list of member contacts found by a search, one row per MemberShipContactBean, with an
 * avatar, a title, the phone number and the membership level. The avatar's color and text and the
 * honorific added to the name are chosen from the contact's gender value. Tapping a row sends only
 * that contact's id to the CommonListener given through setOnclick. setData swaps the list and
 * redraws, and every other method reads the current list.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.List;

public class MembershipSearchAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list. getCount treats null as empty, but getItem and getView index the list
     * directly.
     */
    private List<MemberShipContactBean> memberShipContactBeanList;
    /**
     * Optional; row clicks do nothing while it is null.
     */
    private CommonListener listener;
    /**
     * Holds the honorific for the row being built; it is shared by every getView call.
     */
    private String gender = "";

    public MembershipSearchAdapter(Context context, List<MemberShipContactBean> memberShipContactBeanList) {

        mContext = context;
        this.memberShipContactBeanList = memberShipContactBeanList;
    }

    /**
     * Stores the given reference as it is and redraws the list from it.
     */
    public void setData(List<MemberShipContactBean> memberShipContactBeanList) {

        this.memberShipContactBeanList = memberShipContactBeanList;
        notifyDataSetChanged();
    }

    public void setOnclick(CommonListener listeners) {
        listener = listeners;
    }

    @Override
    public int getCount() {
        return memberShipContactBeanList != null ? memberShipContactBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return memberShipContactBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder contactViewHolder = null;
        if (contactViewHolder == null) {
            // Inflated without a parent and bound through ButterKnife in the holder's constructor;
            // the holder is kept as the row's tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);
            contactViewHolder = new ViewHolder(convertView);
            convertView.setTag(contactViewHolder);
        } else {
            contactViewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset for each row so the honorific of a previous row is not carried into this row's
        // title, for example when the gender is 2 or an unknown value.
        gender = "";
        // Genders 1 and 0 each set a fixed avatar color and an honorific. The avatar text is the
        // first character of the name, so "Lin" shows "L", or it is empty when there is no name.
        if (memberShipContactBeanList.get(position).getGender() == 1) { //男
            contactViewHolder.contactIconId.setBackgroundColor(Color.parseColor("#229aff"));
            gender = "先生";
            if (!TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())) {
                contactViewHolder.contactIconId.setText(memberShipContactBeanList.get(position).getName().substring(0, 1));
            }else if (TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())){
                contactViewHolder.contactIconId.setText("");
            }
        } else if (memberShipContactBeanList.get(position).getGender() == 0) { //女
            contactViewHolder.contactIconId.setBackgroundColor(Color.parseColor("#bb88eb"));
            gender = "女士";
            if (!TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())) {
                contactViewHolder.contactIconId.setText(memberShipContactBeanList.get(position).getName().substring(0, 1));
            }else if (TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())){
                contactViewHolder.contactIconId.setText("");
            }
        } else if (memberShipContactBeanList.get(position).getGender() == 2) { //不明确
            if (!TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())) {
                contactViewHolder.contactIconId.setBackgroundColor(Color.parseColor("#c8c8c8"));
                contactViewHolder.contactIconId.setText(memberShipContactBeanList.get(position).getName().substring(0, 1));
            }else if (TextUtils.isEmpty(memberShipContactBeanList.get(position).getName())){
                contactViewHolder.contactIconId.setText("");
                contactViewHolder.contactIconId.setBackgroundResource(R.mipmap.img_no_name_member);
            }
        }
        // The letter header is hidden on every row of this list.
        contactViewHolder.firstAlpha.setVisibility(View.GONE);
        contactViewHolder.contactPhoneNum.setText(memberShipContactBeanList.get(position).getMobile());
        // The honorific follows the name with no space, for example a name plus "先生".
        contactViewHolder.contactTitle.setText(memberShipContactBeanList.get(position).getName() + gender);
        // The position is captured final, so each row's listener reads its own entry when tapped.
        contactViewHolder.rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.response(memberShipContactBeanList.get(position).getContactId());
                }
            }
        });
        contactViewHolder.membershipType.setText(memberShipContactBeanList.get(position).getLevelName()); //会员等级名称
        return convertView;
    }

    /**
     * Its fields are filled through ButterKnife.bind in the constructor, by way of the matching
     * binding class.
     */
    static class ViewHolder {
        @BindView(R.id.first_alpha)
        TextView firstAlpha;
        @BindView(R.id.contact_icon_id)
        TextView contactIconId;
        @BindView(R.id.contact_title)
        TextView contactTitle;
        @BindView(R.id.membership_type)
        TextView membershipType;
        @BindView(R.id.contact_phone_num)
        TextView contactPhoneNum;
        @BindView(R.id.root_ll)
        LinearLayout rootLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

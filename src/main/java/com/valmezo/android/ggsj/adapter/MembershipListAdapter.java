/*
 * Shows member contacts in a list grouped by the first head letter of each contact. Construction
 * and setListBeans both build a map from each letter to the index where its run starts, and the
 * next getCount hands that map once to the registered listener. getView reuses row views through a
 * tagged ViewHolder and shows a letter header on the first row of each run. It picks the avatar
 * from the WeChat flag, gender and name, and opens MembershipDetailActivity with the contact id on
 * click.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.valmezo.android.ggsj.activity.MembershipDetailActivity;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembershipListAdapter extends BaseAdapter {
    private List<MemberShipContactBean> listBeans;
    private Context mContext;
    /**
     * Maps each letter to the index of the first row of that letter's run, as built by
     * getLetterMap.
     */
    private Map<String,Integer> alphaIndexer;
    private List<String> sections;
    private OnGetAlphaIndexerAndSectionsListener listener;
    /**
     * Whether the current map has already been offered to the listener; setListBeans clears it.
     */
    private boolean flag;
    /**
     * listBeans must be non-null, because getLetterMap calls size on it straight away.
     */
    public MembershipListAdapter(Context context,List<MemberShipContactBean> listBeans) {
        this.mContext =context;
        this.listBeans = listBeans;
        alphaIndexer = getLetterMap(listBeans);
    }

    public void setListBeans(List<MemberShipContactBean> listBeans) {
        this.listBeans = listBeans;
        alphaIndexer = getLetterMap(listBeans);
        // Resetting the flag makes the next getCount pass the new map to the listener.
        flag = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // This runs once per list. The flag is set even when no listener is registered, so a
        // listener set after the first getCount never receives the map.
        if(!flag){
            if (listener!=null){
                listener.getAlphaIndexerAndSectionsListner(alphaIndexer);
            }
            flag=true;
        }
        return listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The header letter shows on row 0 and on any row whose letter differs from the row above;
        // for letters A, A, B it shows on rows 0 and 2 only. Each contact's first head letter must
        // be non-null, since equals and toUpperCase are called on it.
        if (position > 0){
            if (!listBeans.get(position -1).getFirstHeadLetter().equals(listBeans.get(position).getFirstHeadLetter())){
                viewHolder.firstAlpha.setVisibility(View.VISIBLE);
            }else {
                viewHolder.firstAlpha.setVisibility(View.GONE);
            }
        }else {
            viewHolder.firstAlpha.setVisibility(View.VISIBLE);
        }

        // Order matters: a named WeChat contact gets the WeChat image, and named contacts of
        // gender 1 or 0 get their first character on their own colour. Gender 2 gets a fixed
        // character whatever the name, any other named contact gets its first character on grey,
        // and an unnamed contact of gender other than 2 gets the default image.
        if(listBeans.get(position).isWechat() && !TextUtils.isEmpty(listBeans.get(position).getName())){//如果是微信好友，显示微信好友图标
            viewHolder.contactIconId.setBackgroundResource(R.mipmap.wechat_qr);
            viewHolder.contactIconId.setText("");
        }else if(listBeans.get(position).getGender() == 1 && !TextUtils.isEmpty(listBeans.get(position).getName())) {
            viewHolder.contactIconId.setBackgroundColor(Color.parseColor("#229aff"));
            viewHolder.contactIconId.setText(listBeans.get(position).getName().substring(0,1));
        }else if(listBeans.get(position).getGender() == 0 && !TextUtils.isEmpty(listBeans.get(position).getName())) {
            viewHolder.contactIconId.setBackgroundColor(Color.parseColor("#bb88eb"));
            viewHolder.contactIconId.setText(listBeans.get(position).getName().substring(0,1));
        }else if(listBeans.get(position).getGender() == 2) {//2为未知
            viewHolder.contactIconId.setBackgroundColor(Color.parseColor("#bb88eb"));
            viewHolder.contactIconId.setText("未");
        }else if(!TextUtils.isEmpty(listBeans.get(position).getName())){//如果用户的性别设置是未设置时，显示名字的第一个文字
            viewHolder.contactIconId.setBackgroundColor(Color.parseColor("#c8c8c8"));
            viewHolder.contactIconId.setText(listBeans.get(position).getName().substring(0,1));
        }else if(TextUtils.isEmpty(listBeans.get(position).getName())){//用户名字和性别为空，用户头像显示一张默认的图片
            viewHolder.contactIconId.setBackgroundResource(R.mipmap.change_return_coupon_template_img);
            viewHolder.contactIconId.setText("");
        }





        viewHolder.firstAlpha.setText(listBeans.get(position).getFirstHeadLetter().toUpperCase());
        viewHolder.contactPhoneNum.setText(listBeans.get(position).getTelephone());
        viewHolder.contactTitle.setText(listBeans.get(position).getName());

        // The listener is set on every call so that a recycled row opens the contact at its
        // current position.
        viewHolder.rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            Intent intent  = new Intent(mContext, MembershipDetailActivity.class);
                intent.putExtra("contactId",listBeans.get(position).getContactId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }



    public void setOnGetAlphaIndeserAndSectionListener(OnGetAlphaIndexerAndSectionsListener listener){
        this.listener = listener;
    }

    /**
     * Held in the row's tag; ButterKnife.bind fills the fields from the annotated ids.
     */
    static class ViewHolder{
        @BindView(R.id.contact_icon_id)
        TextView contactIconId;
        @BindView(R.id.contact_title)
        TextView contactTitle;
        @BindView(R.id.membership_type)
        TextView membershipType;
        @BindView(R.id.contact_phone_num)
        TextView contactPhoneNum;
        @BindView(R.id.first_alpha)
        TextView firstAlpha;
        @BindView(R.id.root_ll)
        LinearLayout rootLl;


        ViewHolder(View view)
        {
            ButterKnife.bind(this,view);
        }
    }

    public interface OnGetAlphaIndexerAndSectionsListener {
        void getAlphaIndexerAndSectionsListner(Map<String,Integer> alphaIndexer);
    }

    /**
     * Walks the list once and records i whenever the letter differs from the previous one, with
     * the first item compared against "". For A, A, B, C, C the result is {A=0, B=2, C=3}; if a
     * letter's run appears twice, the later start replaces the earlier.
     */
    private Map<String,Integer> getLetterMap(List<MemberShipContactBean> list){
        Map<String,Integer> resultMap = new HashMap<>();
        for (int i = 0;i < list.size();i++){
            String currentAlpha = list.get(i).getFirstHeadLetter();
            String previewAlpha;
            if (i - 1 >= 0){
                previewAlpha = list.get(i - 1).getFirstHeadLetter();
            }else {
                previewAlpha = "";
            }
            if (!previewAlpha.equals(currentAlpha)){
                String firstAlpha = list.get(i).getFirstHeadLetter();
                resultMap.put(firstAlpha,i);
            }
        }
        return resultMap;
    }


}

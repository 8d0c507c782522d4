/*
 * Shows a list of discounts, each row as the discount value plus a localized suffix, with a yes or
 * no icon for whether it is used. Rows reuse a view holder whose fields are bound by annotation.
 * getSelectedItemCount counts the entries marked as used.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DiscountInfo;

import java.util.List;

public class CommonDiscountAdapter extends BaseAdapter {

    private List<DiscountInfo> mDistance;
    private Context mCts;
    /**
     * Read once from resources in the constructor and appended to every row's discount value.
     */
    private String mDiscountStr;

    public CommonDiscountAdapter(Context ctx, List<DiscountInfo> infos) {
        mCts = ctx;
        mDistance = infos;
        mDiscountStr = mCts.getResources().getString(R.string.discount);
    }

    @Override
    public int getCount() {
        return mDistance == null ? 0 : mDistance.size();
    }

    @Override
    public Object getItem(int position) {
        return mDistance.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts the entries whose isUsed equals 1. Any other value, such as 0, counts as not used.
     * With flags 1, 0, 1 the result is 2.
     */
    public int getSelectedItemCount() {
        int count = 0;
        for (DiscountInfo discountInfo : mDistance) {
            if (discountInfo.getIsUsed() == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscountInfo discountInfo = (DiscountInfo) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Only a new row needs its views bound. Recycled rows get their holder back from the
            // tag.
            convertView = LayoutInflater.from(mCts).inflate(R.layout.item_common_distance, null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A discount of 8 and a suffix S give the text "8S".
        viewHolder.distanceTv.setText(discountInfo.getDiscount() + mDiscountStr);
        // The icon is set on every bind so that a recycled row never keeps the previous entry's
        // state.
        viewHolder.selectImg.setImageResource(discountInfo.getIsUsed() == 1 ? R.mipmap.icon_yes : R.mipmap.icon_no);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.distance_tv)
        TextView  distanceTv;
        @BindView(R.id.select_img)
        ImageView selectImg;
        @BindView(R.id.item_lay)
        RelativeLayout itemLay;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}

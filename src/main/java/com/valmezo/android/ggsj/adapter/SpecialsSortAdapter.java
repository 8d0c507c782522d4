/*
 * Backs a drag-to-reorder RecyclerView of special-price dishes. Each row is one group, an inner
 * list of SpecialDish entries. The first dish of a group supplies the row's picture, name, limit
 * text and stable id (getSort), while every dish in the group gets its own price line built by
 * getNewItem. Reordering changes the shared specialDishs list in place, either through move during
 * a drag or through the pin-to-top button. Each change is followed by notifyDataSetChanged, so all
 * rows rebind with their new positions. A group must not be an empty list, since binding and id
 * lookup read get(0).
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.SpecialAttrCombo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;

import java.util.ArrayList;
import java.util.List;

public class SpecialsSortAdapter extends DragSortAdapter<SpecialsSortAdapter.SpecialViewHolder> {

    /**
     * The outer list is the display order and is reordered in place, so the list object handed in
     * through the constructor or setSpecialDishs sees the same moves.
     */
    private List<List<SpecialDish>> specialDishs;
    private Context context;
    private LayoutInflater inflater ;

    /**
     * A null list is replaced by an empty ArrayList so getItemCount and binding never see null;
     * the inflater is kept for building price lines.
     */
    public SpecialsSortAdapter(RecyclerView rv, List<List<SpecialDish>> specialDishs, Context context) {
        super(rv);
        if (specialDishs != null) {
            this.specialDishs = specialDishs;
        } else {
            this.specialDishs = new ArrayList<List<SpecialDish>>();
        }
        this.context = context;
        inflater= LayoutInflater.from(context);
    }
    /**
     * Expects attr to contain "/": the text before the first slash gets the fixed colour, and the
     * slash plus everything after it is sized to 13sp. For "大份/辣" the colour covers "大份" and the
     * size covers "/辣". Without a slash indexOf returns -1 and setSpan rejects the range.
     */
    public static SpannableString changeShowFormat(String attr){
        StringBuffer newAttr = new StringBuffer(attr);
        SpannableString ss = new SpannableString(newAttr.toString());
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#155eb5")), 0,newAttr.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(GlobalContext.getInstance(), 13)), newAttr.indexOf("/"), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       return ss ;
    }


    /**
     * Unlike the constructor this stores the reference without a null check, then rebinds every
     * row.
     */
    public void setSpecialDishs(List<List<SpecialDish>> specialDishs) {
        this.specialDishs = specialDishs;
        notifyDataSetChanged();
    }

    @Override
    public SpecialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_dish, parent, false);
        SpecialViewHolder holder = new SpecialViewHolder(this, v);
        // Long-pressing anywhere on the row starts a drag through the holder.
        v.setOnLongClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(SpecialViewHolder holder, final int position) {
        List<SpecialDish> dishes = specialDishs.get(position);
        StringBuffer tempLimit = new StringBuffer();
        // The first dish represents the whole group for image, name, limit text and drag identity.
        SpecialDish specialDish = dishes.get(0);
        if (dishes != null && specialDish != null && !TextUtils.isEmpty(specialDish.getDishSmallPic())) {
            holder.dishImageView.setVisibility(View.VISIBLE);
            //加载菜品图片
            StringBuffer dishPic = new StringBuffer()
                    .append(CommonUtils.getMicrowebUrl())
                    .append(specialDish.getDishSmallPic().replaceAll("\\\\", "/"));
            // Backslashes in the stored path were turned into slashes and the path appended to the
            // microweb base URL; the default dish picture shows while loading and on failure.
            Glide.with(context).load(dishPic.toString())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_dish_pic)
                            .error(R.mipmap.default_dish_pic)).into(holder.dishImageView);
        } else {
            holder.dishImageView.setVisibility(View.GONE);
        }
        //菜品的名称
        if (!TextUtils.isEmpty(specialDish.getDishName())) {
            holder.dishNameTextView.setText(specialDish.getDishName());
        }
        // Holders are recycled, so price lines from the previously bound group must be cleared
        // before this group's are added.
        holder.llAllSpecials.removeAllViews();
        // A group of several dishes gets one price line per dish; a single dish gets one line.
        if (dishes.size() > 1) {
            for (int i = 0; i < dishes.size(); i++) {
                View view = getNewItem(dishes.get(i));
                holder.llAllSpecials.addView(view);
            }

        } else if (dishes.size() == 1) {
            View view = getNewItem(specialDish);
            holder.llAllSpecials.addView(view);
        }

        holder.recoverTextView.setVisibility(View.VISIBLE);
          // The top row hides the pin button because it is already first.
          if(position==0){
              holder.recoverTextView.setVisibility(View.GONE);
          }else {
              holder.recoverTextView.setVisibility(View.VISIBLE);
          }
        holder.recoverTextView.setText("置顶");
        // The listener captures this bind's position; because notifyDataSetChanged rebinds every
        // row, each listener is replaced with the row's new position after any move.
        holder.recoverTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specialDishs != null) {
                    specialDishs.add(0, specialDishs.remove(position));
                }
                notifyDataSetChanged();
            }
        });
        // Each limit clause ends in a full-width comma; a max of 0 means no per-order cap and adds
        // nothing.
        if (specialDish.getMaxSalesNum() != 0) {
            tempLimit.append("每单限"+specialDish.getMaxSalesNum() + "份，");
        }

        if (specialDish.getIsShare() == 0) {
            tempLimit.append("不参与其它优惠，");
        }
        // The holiday and weekend flags combine into a single clause, so both being 0 yields one
        // joined text rather than two clauses.
        if (specialDish.getIsHolidayUse() == 0) {
            if (specialDish.getIsWeekendUse() == 0) {
                tempLimit.append("周末、法定假日不特价，");
            } else {
                tempLimit.append("法定假日不特价，");
            }
        } else {
            if (specialDish.getIsWeekendUse() == 0) {
                tempLimit.append("周末不特价，");
            }
        }
        // TimeType 1 adds the lunch-only clause and 2 the dinner-only clause; any other value adds
        // none.
        if (specialDish.getTimeType() == 1) {
            tempLimit.append("仅午餐可用，");
        } else if (specialDish.getTimeType() == 2) {
            tempLimit.append("仅晚餐可用，");
        }
        // Drops the trailing comma: a cap of 2 with isShare 0 becomes "每单限2份，不参与其它优惠". With no
        // clauses the view is hidden.
        if (tempLimit.length() > 0) {
            holder.limitTextView.setVisibility(View.VISIBLE);
            holder.limitTextView.setText(tempLimit.subSequence(0, tempLimit.length() - 1));
        } else {
            holder.limitTextView.setVisibility(View.GONE);
        }
        // The row whose sort matches the drag id stays invisible, holding its slot while the drag
        // shadow is shown.
        holder.root.setVisibility(this.getDraggingId() == specialDishs.get(position).get(0).getSort() ? View.INVISIBLE : View.VISIBLE);
        holder.root.postInvalidate();
    }
    /**
     * Builds one price line. Option names are joined by "/", with "|" inside a name turned into
     * ",", so options "大|辣" and "冰" give "大,辣/冰" once the trailing slash is deleted; with no
     * options the attribute view is hidden.
     */
    private View getNewItem(SpecialDish dish) {
        View view =inflater.inflate(R.layout.item_specials_dish_attro,null);
        TextView tv_attro = (TextView) view.findViewById(R.id.tv_attro);
        TextView tv_now_price = (TextView) view.findViewById(R.id.tv_now_price);
        TextView tv_now_unit = (TextView) view.findViewById(R.id.tv_now_unit);
        TextView tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
        TextView tv_recover = (TextView) view.findViewById(R.id.tv_recover);

        StringBuffer stringBuffer = new StringBuffer();
        List<SpecialAttrCombo> attrCombos = dish.getAttrCombo();
        if(attrCombos!=null&&attrCombos.size()>0){
            for (SpecialAttrCombo attrCombo : attrCombos) {
                stringBuffer.append(attrCombo.getOptionName().replace("|", ",") + "/");
            }
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            tv_attro.setVisibility(View.VISIBLE);
            tv_attro.setText(stringBuffer.toString());
        }else {
            tv_attro.setVisibility(View.GONE);
        }
        // Prices go through OrderHelpUtils.formatTotal; the per-line pin view is always hidden
        // here.
        tv_now_price.setText("￥"+OrderHelpUtils.formatTotal(dish.getPresentPrice()));
        tv_now_unit.setText("/份");
        tv_original_price.setText("原价："+"￥"+OrderHelpUtils.formatTotal(dish.getOriginalPrice()));
        tv_recover.setVisibility(View.GONE);
        return view;
    }
    @Override
    public int getItemCount() {
        return specialDishs.size();
    }

    /**
     * The drag library identifies rows by this id, so each group's first-dish sort value must be
     * unique.
     */
    @Override
    public long getItemId(int position) {
        return specialDishs.get(position).get(0).getSort();
    }

    /**
     * Scans for the first group whose first dish has a sort equal to id narrowed to int; if none
     * matches, tmp stays 0. The position returned is that group's index as found by indexOf.
     */
    @Override
    public int getPositionForId(long id) {
        int tmp = 0;
        for (int i = 0; i < specialDishs.size(); i++) {
            if((int)
                    id==specialDishs.get(i).get(0).getSort()){
                tmp=i;
                break;
            }
        }
        return specialDishs.indexOf(specialDishs.get(tmp));
    }

    /**
     * Called by the drag library as the dragged row crosses others. Removing at fromPosition then
     * inserting at toPosition shifts the rows between them by one: moving 0 to 2 in [A,B,C] gives
     * [B,C,A]. The move is always reported as accepted.
     */
    @Override
    public boolean move(int fromPosition, int toPosition) {
        if (specialDishs != null) {
            //交换位置
            specialDishs.add(toPosition, specialDishs.remove(fromPosition));
            LogUtils.e("toPosition++fromPosition" , toPosition+"++"+fromPosition);
        }
        notifyDataSetChanged();
        return true;
    }

    /**
     * Holds the views of one group row and is its own long-click listener, so a long press begins
     * a drag.
     */
    static class SpecialViewHolder extends DragSortAdapter.ViewHolder implements View.OnLongClickListener {
        private TextView dishNameTextView;
        private ImageView dishImageView;
        private TextView recoverTextView;
        private LinearLayout llAllSpecials;
        private LinearLayout root;
        private TextView limitTextView;//限制信息
        public SpecialViewHolder(DragSortAdapter adapter, View v) {
            super(adapter, v);
            root = (LinearLayout) v.findViewById(R.id.ll_root);
            dishImageView = (ImageView) v.findViewById(R.id.imageview_special);
            dishNameTextView = (TextView) v.findViewById(R.id.textview_dish_name);
            recoverTextView = (TextView) v.findViewById(R.id.textview_recover);
            limitTextView = (TextView) v.findViewById(R.id.textview_limit);
            llAllSpecials = (LinearLayout) v.findViewById(R.id.ll_all_specials);
        }

        @Override
        public boolean onLongClick(@NonNull View v) {
            // Returning true consumes the long press, so no click fires once the drag has started.
            startDrag();
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View v, Point touchPoint) {
            return new NoForegroundShadowBuilder(v, touchPoint);
        }
    }

    public interface ItemClickListener {
        void onClick(int position, String clickType, int type );
    }


}

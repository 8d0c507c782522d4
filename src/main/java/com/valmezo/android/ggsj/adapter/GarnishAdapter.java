/*
 * Shows an editable list of garnish dishes, each row with a name, a price, and delete and edit
 * icons. Delete removes the row's dish from the list passed to the constructor and redraws
 * everything. Edit starts EditGarnishActivity for a result, passing the dish's current position,
 * name, price and every garnish name; the calling Activity's result handling applies the change.
 * The list is shared with the caller rather than copied, so changes on either side show here after
 * a refresh.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.EditGarnishActivity;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class GarnishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reused buffer that each edit tap refills before it is put into the intent.
     */
    private ArrayList<String> names;
    private Activity context;
    private List<MenuDishBean> garnishes;
    /**
     * Snapshot of the starting items; later removals from garnishes do not change it.
     */
    private List<MenuDishBean> backUpDishList = new ArrayList<>();

    public GarnishAdapter(Activity context, List<MenuDishBean> data) {
        this.context = context;
        this.garnishes = data;
        backUpDishList.addAll(data);
        names = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.garnish_item, parent, false);
        GarnishViewHolder holder = new GarnishViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MenuDishBean garnish = garnishes.get(position);
        GarnishViewHolder itemController = (GarnishViewHolder) holder;

        itemController.tvGarnishName.setText(garnish.getName());
        // The price is held as a whole-number string and passed to OrderHelpUtils.formatTotal. An
        // empty or non-numeric price throws NumberFormatException here during binding.
        itemController.tvGarnishPrice.setText("￥" + OrderHelpUtils.formatTotal(Integer.parseInt(garnish.getPrice())) + "/份");

        itemController.tvGarnishDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by object rather than by bind-time position, dropping the first element
                // equal to garnish. Positions that shift after earlier removals therefore do not
                // hit the wrong row. The full refresh rebinds every row.
                garnishes.remove(garnish);
                notifyDataSetChanged();
            }
        });
        itemController.tvGarnishEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that names from a previous tap do not accumulate.
                names.clear();
                for (MenuDishBean dish : garnishes) {
                    names.add(dish.getName());
                }
                Intent intent = new Intent();
                intent.putExtra("from", 2);
                // Looked up at click time rather than bind time, so it reflects removals made
                // since binding. It is -1 if the dish is no longer in the list.
                intent.putExtra("position", garnishes.indexOf(garnish));
                intent.putExtra("name", garnish.getName());
                intent.putExtra("price", garnish.getPrice());
                intent.putStringArrayListExtra("names", names);
                intent.setClass(context, EditGarnishActivity.class);
                // The result comes back to the hosting Activity under request code 2.
                context.startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each dish's own type value. onCreateViewHolder ignores it and
        // inflates garnish_item for every type.
        return garnishes.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return garnishes.size();
    }


    public static class GarnishViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_garnish_name)
        TextView tvGarnishName;
        @BindView(R.id.tv_garnish_price)
        TextView tvGarnishPrice;
        @BindView(R.id.tv_garnish_delete)
        ImageView tvGarnishDelete;
        @BindView(R.id.tv_garnish_edit)
        ImageView tvGarnishEdit;
        @BindView(R.id.garnish_lay)
        LinearLayout garnishLay;

        /**
         * ButterKnife.bind fills the annotated fields, so they are ready once the constructor
         * returns.
         */
        public GarnishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

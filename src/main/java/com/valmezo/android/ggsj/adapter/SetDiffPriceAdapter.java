/*
 * Lists attribute-combination rows whose extra price the user can edit, backed by AttrPriceBean
 * objects shared with the caller. The constructor first copies known prices from a map keyed by
 * attribute text into the matching beans. After that, each bound row's money field writes every
 * edit back into its bean through a TextWatcher. The caller therefore reads the final prices from
 * the beans, not from the map.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.AttrPriceBean;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.SimpeTextWather;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 差价设置适配器
 */
public class SetDiffPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AttrPriceBean> allPrices;
    private Activity context;
    /**
     * Read only in the constructor; later edits go to the beans, not into this map.
     */
    private Map<String, String> attrPrice;

    HashMap<Integer, String> hashMap = new HashMap<>();

    public SetDiffPriceAdapter(Activity context, List<AttrPriceBean> allPrices, Map<String, String> attrPrice) {
        this.context = context;
        this.allPrices = allPrices;
        this.attrPrice = attrPrice;

        // For each bean, the first map entry with a non-empty value and a matching key wins, and
        // break ends the scan. A bean with an empty title matches on lastAttr alone. Otherwise the
        // key must be title, space-hyphen-space, lastAttr: title "Size" with lastAttr "Large"
        // matches key "Size - Large". Beans with no match keep their existing price.
        for (AttrPriceBean bean : allPrices) {
            if (attrPrice != null && attrPrice.size() > 0) {
                Set<String> stringSet = attrPrice.keySet();
                for (String temp : stringSet) {
                    if (!TextUtils.isEmpty(attrPrice.get(temp))) {
                        // 仅仅二级属性的情况下
                        if (TextUtils.isEmpty(bean.getTitle()) && bean.getLastAttr().equals(temp)) {
                            bean.setPrice(attrPrice.get(temp));
                            break;
                        } else if ((bean.getTitle() + " - " + bean.getLastAttr()).equals(temp)) {
                            // 拼接后相等
                            bean.setPrice(attrPrice.get(temp));
                            break;
                        }

                    }
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.diff_attr_price_item, parent, false);
        GarnishViewHolder holder = new GarnishViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AttrPriceBean bean = allPrices.get(position);
        GarnishViewHolder itemController = (GarnishViewHolder) holder;
        itemController.title.setText(bean.getTitle());

        if (bean.isTitleShow()) {
            itemController.title.setVisibility(View.VISIBLE);
        } else {
            itemController.title.setVisibility(View.GONE);
        }

        itemController.lastAttr.setText(bean.getLastAttr());

        // The sub-divider is hidden in both branches. The main divider shows only when the bean
        // asks for a bottom line and has a non-empty title, so the title must be non-null in that
        // case.
        if (bean.isBottomLineShow() && !bean.getTitle().equals("")) {
            itemController.subDividerView.setVisibility(View.GONE);
            itemController.dividerView.setVisibility(View.VISIBLE);
        } else {
            itemController.subDividerView.setVisibility(View.GONE);
            itemController.dividerView.setVisibility(View.GONE);
        }

        // The previous watcher is kept in the field's tag. On a recycled holder it must be removed
        // before setting text. Otherwise setTextKeepState would fire it and write this row's price
        // into the bean of the row the holder showed before.
        if (itemController.attrPrice.getTag() instanceof TextWatcher) {
            itemController.attrPrice.removeTextChangedListener((TextWatcher) itemController.attrPrice.getTag());
        }

        itemController.attrPrice.setTextKeepState(bean.getPrice() == null ? "" : bean.getPrice());


        // 创建TextWatch
        TextWatcher watcher = new SimpeTextWather() {
            @Override
            public void afterTextChanged(Editable s) {
                String money = s.toString();
                // Normalizes partial decimal input. "0.", ".", ".0" and "0.0" become "0", and any
                // other value with a leading dot gets a zero, so ".5" is stored as "0.5". An empty
                // field is stored as an empty string.
                if (money.equals("0.") || money.equals(".") || money.equals(".0") || money.equals("0.0")) {
                    money = "0";
                } else {
                    if (money.startsWith(".")) {
                        money = "0" + money;
                    }
                }
                bean.setPrice(money);
            }
        };

        itemController.attrPrice.addTextChangedListener(watcher);
        // The tag is how the next bind of this holder finds this watcher and removes it.
        itemController.attrPrice.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        return allPrices.size();
    }


    public static class GarnishViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.last_attr)
        TextView lastAttr;
        @BindView(R.id.attr_price)
        MoneyEditText attrPrice;
        @BindView(R.id.diff_content_lay)
        LinearLayout diffContentLay;
        @BindView(R.id.divider_view)
        View dividerView;
        @BindView(R.id.sub_divider_view)
        View subDividerView;

        public GarnishViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

/*
 * Shows a product's properties as list rows, each with an icon, a name and a content summary, and
 * lets the user open a property for editing or add a new one. The adapter works directly on the
 * list given to its constructor, so removals and additions made here also change the caller's
 * list, and each change is followed by notifyDataSetChanged so the list redraws. Tapping a row
 * starts ChoosePropsActivity for a result under request code 3. The add button on the last row
 * opens a naming dialog and appends a property while fewer than five exist and the name is not
 * already used.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.ChoosePropsActivity;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.dialog.PrinterDeviceRenameDialog;
import com.valmezo.android.ggsj.listener.OnDialogClickListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PropsAdapter extends BaseAdapter {
    private Activity context;

    /**
     * Backing list shared with the caller; a row position indexes straight into it, and getCount
     * is its size.
     */
    private List<PropsBean> propsBean;

    /**
     * Passed to ChoosePropsActivity as the select extra; the field is read when a row is tapped,
     * so setIsWeightSelect also affects rows already drawn.
     */
    boolean select;

    /**
     * Holds the most recently opened add dialog.
     */
    private PrinterDeviceRenameDialog categoryDialog;

    private LoginValueUtils loginValueUtils;

    /**
     * Refreshed on every getView and used only to choose the wording of the limit message.
     */
    private boolean isShop;

    public PropsAdapter(Activity context, List<PropsBean> propsBean, boolean select) {
        this.context = context;
        this.propsBean = propsBean;
        this.select = select;
    }

    @Override
    public int getCount() {
        return propsBean.size();
    }

    @Override
    public Object getItem(int position) {
        return propsBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when a property is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The shop flag is read again for every row drawn, not once in the constructor.
        loginValueUtils = new LoginValueUtils();
        isShop = loginValueUtils.isShop();

        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag; only a freshly inflated row
        // needs binding.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_dish_prop_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Bean is final so the click handlers below keep this row's property. The handlers are set
        // again on every bind, so a recycled row never keeps a handler for an earlier property.
        final PropsBean bean = propsBean.get(position);
        viewHolder.propImg.setImageResource(bean.getResourceId());
        viewHolder.propName.setText(bean.getName());

        // The delete button is hidden for every prop
        if (bean.getName().equals("规格") || bean.getName().equals("口味")) {
            viewHolder.ivPropDelete.setVisibility(View.GONE);
        } else {
            viewHolder.ivPropDelete.setVisibility(View.GONE);
        }

        viewHolder.ivPropDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal walks a copy because removing from propsBean while looping over it would
                // throw ConcurrentModificationException. Every entry with the same name is
                // removed, not just the first.
                List<PropsBean> backup = new ArrayList<>();
                backup.addAll(propsBean);
                for (PropsBean temp : backup) {
                    if (temp.getName().equals(bean.getName())) {
                        propsBean.remove(temp);
                    }
                }
                notifyDataSetChanged();
            }
        });
        // A property with null content shows a fixed placeholder text instead.
        viewHolder.etDishContent.setText(bean.getContent() == null ? "无" : bean.getContent());

        viewHolder.propLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ChoosePropsActivity.class);
                Gson gson = new Gson();
                // The items travel as a JSON string. Any nonzero influencePrice becomes true, but
                // multiSelect counts as multiple only when it is exactly 1, so a value of 2 gives
                // false.
                String props = gson.toJson(bean.getItems());
                intent.putExtra("select", select);
                intent.putExtra("items", props);
                intent.putExtra("name", bean.getName());
                intent.putExtra("isPropInfluence", bean.getInfluencePrice() != 0);
                intent.putExtra("isPropMultiple", bean.getMultiSelect() == 1);
                // The hosting Activity receives the result in onActivityResult with request code
                // 3.
                context.startActivityForResult(intent, 3);
            }
        });

        // Only the last row shows the add button: with three properties, position 2 shows it and
        // positions 0 and 1 hide it. An empty list draws no rows, so it offers no add button.
        if (position == propsBean.size() - 1) {
            viewHolder.addNewProp.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addNewProp.setVisibility(View.GONE);
        }
        viewHolder.addNewProp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is five properties. With four, the dialog opens; once a fifth is
                // added, the next tap shows the limit message instead, worded by isShop.
                if (propsBean.size() < 5) {
                    categoryDialog = new PrinterDeviceRenameDialog(context, true, "添加属性", "", new OnDialogClickListener() {
                        @Override
                        public void OnClick(boolean witch, String extraInfo) {
                            // Nothing happens when witch is false; extraInfo is the text the
                            // dialog hands back.
                            if (witch) {
                                boolean hasSame = false;
                                // Names are compared exactly, so a name that differs only in case
                                // or spacing counts as new.
                                for (PropsBean temp : propsBean) {
                                    if (temp.getName().equals(extraInfo)) {
                                        hasSame = true;
                                    }
                                }
                                if (hasSame) {
                                    UITools.Toast(String.format("%s已经有此属性了哦，换一个名字吧", CartingToDeliveryUtils.getInstance(null).dish));
                                } else {
                                    PropsBean bean = new PropsBean();
                                    bean.setName(extraInfo);
                                    // Every added property gets the same fixed icon.
                                    bean.setResourceId(R.mipmap.add_dish_size);
                                    propsBean.add(bean);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    categoryDialog.show();
                } else {
                    if (isShop) {
                        UITools.Toast("每个商品添加属性不能大于5个");
                    } else {
                        UITools.Toast("每个菜品添加属性不能大于5个");
                    }

                }
            }
        });
        return convertView;
    }

    /**
     * Replaces the select flag; rows already on screen use the new value on their next tap.
     */
    public void setIsWeightSelect(boolean select) {
        this.select = select;
    }

    /**
     * ButterKnife.bind locates the generated PropsAdapter$ViewHolder_ViewBinding from this class's
     * name and uses it to fill the annotated fields.
     */
    static class ViewHolder {
        @BindView(R.id.prop_name)
        TextView propName;
        @BindView(R.id.et_dish_content)
        TextView etDishContent;
        @BindView(R.id.add_new_prop)
        LinearLayout addNewProp;
        @BindView(R.id.prop_img)
        ImageView propImg;
        @BindView(R.id.iv_prop_delete)
        ImageView ivPropDelete;
        @BindView(R.id.prop_lay)
        RelativeLayout propLay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

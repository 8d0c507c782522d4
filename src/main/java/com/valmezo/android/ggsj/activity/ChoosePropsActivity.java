/*
 * Edits the options of one dish attribute. The launching Intent supplies the attribute name, a
 * default-selected flag, the options as a JSON map of option name to selected flag, and two flags
 * for price and multi-choice. The options are shown through PropsDetailAdapter, and the edited map
 * and flags are handed back as the activity result. An observer on the adapter switches between
 * the empty placeholder and the settings section as options are added or removed. The two setting
 * toggles are coupled: switching to "affects price" disables the multi-choice row and clears its
 * flag. Leaving by the back image or back key goes through save(), while the delete button returns
 * only a "delete" extra.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.PropsDetailAdapter;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class ChoosePropsActivity extends BaseActivity{
    @BindView(R.id.props_detail_list)
    ListView propsDetailList; // 规格详情
    @BindView(R.id.prop_influence_checkbox)
    ImageView propInfluenceCheckbox; // 规格不影响价格 选中按钮
    @BindView(R.id.prop_multi_checkbox)
    ImageView propMultiCheckbox; // 规格多选/单选 选中按钮
    @BindView(R.id.prop_influence_lay)
    RelativeLayout propInfluenceLay; // 规格不影响价格
    @BindView(R.id.prop_multi_lay)
    RelativeLayout propMultiLay; // 规格多选/单选
    @BindView(R.id.tv_prop_influence)
    TextView tvPropInfluence; // 规格不影响x价格
    @BindView(R.id.tv_prop_multiple)
    TextView tvPropMultiple; // x时可多选
    @BindView(R.id.extra_setting_lay)
    LinearLayout extraSettingLay;//属性设置
    @BindView(R.id.activity_add_prop_tv)
    TextView activityAddPropTv;//添加属性按钮
    @BindView(R.id.activity_add_new_prop)
    LinearLayout activityAddNewProp;//暂无属性点击添加属性
    private String name;//属性名称
    private boolean isDefSelected = false;//是否默认选中
    /**
     * Insertion order is kept, so the list shows options in the same order as the JSON. The same
     * instance is handed to the adapter, and save() and the data-set observer read it.
     */
    private LinkedHashMap<String, Boolean> props;//属性值（名称、是否选中） {"辣":false,"不辣":true,"一般":false} 或 {"无糖":true}
    private PropsDetailAdapter adapter;
    /**
     * Request code passed to startActivityForResult when adding an option and matched again in
     * onActivityResult.
     */
    public static final int ADD_PROP_ITEM = 101;//添加属性
    private LoginValueUtils loginValueUtils;
    /**
     * True means the attribute changes the dish price. The influence checkbox shows checked when
     * this is false, because its label reads "does not affect price".
     */
    private boolean isPropInfluence;//规格是否影响菜价
    private boolean isPropMultiple; // 规格是否多选选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_props);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        // The label templates are filled with wording taken from the CartingToDeliveryUtils
        // singleton.
        tvPropInfluence.setText(String.format("规格不影响%s价格", CartingToDeliveryUtils.getInstance(null).dish));
        tvPropMultiple.setText(String.format("%s时可多选", CartingToDeliveryUtils.getInstance(null).buy));

        name = getIntent().getStringExtra("name");//属性名称
        isDefSelected = getIntent().getBooleanExtra("select",false);//是否默认选中
        setTitle(name);
        // For the two built-in attribute names the delete button is hidden, so those attributes
        // can only be edited here, never removed.
        if("规格".equals(name)||"口味".equals(name)){//删除属性功能关闭
            tv_ensure.setVisibility(View.GONE);
        }else{
            tv_ensure.setVisibility(View.VISIBLE);
        }
       tv_ensure.setText("删除");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the input "1" from clickSure counts as confirmation. The result then
                // carries just the "delete" extra with the attribute name and no "items", which
                // lets the caller tell a deletion apart from a save.
                new CommonDialog(ChoosePropsActivity.this, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String input) {
                        if(input.equals("1")){//确定
                            Intent intent = new Intent();
                            intent.putExtra("delete", name);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                },"删除"+name+"属性", "删除后顾客选择该菜品时无需选择种类，您确定要删除吗？", "取消",
                        "删除", -895659).show();
            }
        });

        String items = getIntent().getStringExtra("items");//属性详情
        Gson gson=new Gson();
        // A TypeToken is needed because generic types are erased at runtime, and Gson must know
        // the full LinkedHashMap<String,Boolean> type to build the map.
        Type entityType= new TypeToken<LinkedHashMap<String,Boolean>>(){}.getType();
        // Gson builds a fresh map from the JSON, so edits here do not touch the caller's data
        // until save() sends the map back.
        props=gson.fromJson(items, entityType);//深拷贝 属性详情
        // Gson returns null when the "items" extra is absent, for example when a new attribute is
        // being created. An empty map keeps the size checks and the adapter working.
        if(props==null){//新建时，无属性详情
            props = new LinkedHashMap<>();
        }
        adapter = new PropsDetailAdapter(this, props, name);
        propsDetailList.setAdapter(adapter); // 属性详情

        activityAddPropTv.setText("添加一项"+name);
        if(props.size()==0){
            extraSettingLay.setVisibility(View.GONE);//属性分类
            activityAddNewProp.setVisibility(View.VISIBLE);//暂无属性
        }else{
            extraSettingLay.setVisibility(View.VISIBLE);//属性分类
            activityAddNewProp.setVisibility(View.GONE);//暂无属性
            // A default-selected attribute may never affect price: the influence row is made
            // unclickable and shown unchecked, and the multi-choice row is enabled.
            if(isDefSelected){//默认选中时，不影响价格不可选，多选可用
                propInfluenceCheckbox.setImageResource(R.mipmap.unchecked_icon);
                propInfluenceCheckbox.setClickable(false);
                propInfluenceLay.setClickable(false);
                propMultiLay.setClickable(true);
                propMultiLay.setEnabled(true);
                propMultiCheckbox.setEnabled(true);
                propMultiCheckbox.setClickable(true);
                tvPropMultiple.setTextColor(getResources().getColor(R.color.bg_86));
                isPropInfluence = false;
            }
        }
        // Fires after notifyDataSetChanged, for example from onActivityResult. It repeats the
        // default-selected locking because the settings section can become visible for the first
        // time only when the first option is added.
        adapter.registerDataSetObserver(new DataSetObserver() {//监听属性分类数据的变化
            @Override
            public void onChanged() {
                if(props.size()>0){//属性分类添加成功
                    activityAddNewProp.setVisibility(View.GONE);
                    extraSettingLay.setVisibility(View.VISIBLE);
                    if(isDefSelected){//默认选中时，不影响价格不可选，多选可用
                        propInfluenceCheckbox.setImageResource(R.mipmap.unchecked_icon);
                        propInfluenceCheckbox.setClickable(false);
                        propInfluenceLay.setClickable(false);
                        propMultiLay.setClickable(true);
                        propMultiLay.setEnabled(true);
                        propMultiCheckbox.setEnabled(true);
                        propMultiCheckbox.setClickable(true);
                        tvPropMultiple.setTextColor(getResources().getColor(R.color.bg_86));
                        isPropInfluence = false;
                    }
                }else{//添加前和删除所有属性分类
                    activityAddNewProp.setVisibility(View.VISIBLE);
                    extraSettingLay.setVisibility(View.GONE);
                }
                super.onChanged();
            }
        });

        // back_img comes from BaseActivity; routing it to save() makes the toolbar back button
        // behave like the physical back key.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        // 规格是否影响菜品价格(数据来源：属性详情)
        isPropInfluence = getIntent().getBooleanExtra("isPropInfluence", true);
        // 规格是否多选    (数据来源：属性详情)
        isPropMultiple = getIntent().getBooleanExtra("isPropMultiple", false);
        // UI更新
        if (isDefSelected){
            // The extra read just above defaults to true, so this line forces the default-selected
            // case back to "does not affect price" whatever the caller sent.
            isPropInfluence = false;
            propInfluenceCheckbox.setImageResource(R.mipmap.unchecked_icon);
            if (isPropMultiple){ // 如果是多选模式
                propMultiCheckbox.setImageResource(R.mipmap.multiple_choice);
            }else {              // 如果是单选模式
                propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
            }
        }else {
            // Not default-selected and not affecting price: the influence checkbox shows checked,
            // and the multi-choice icon mirrors the incoming isPropMultiple.
            if (!isPropInfluence){// 不影响菜品价格时可以选择是否多选
                propInfluenceCheckbox.setImageResource(R.mipmap.multiple_choice);
                if (isPropMultiple){
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_choice);
                }else {
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
                }
            }else {
                // The attribute affects price: the multi-choice row is greyed, unclickable and
                // shows the disabled icon, while isPropMultiple keeps its incoming value.
                propInfluenceCheckbox.setImageResource(R.mipmap.multiple_unchoice);
                // 如果是影响菜品价格，则禁止对是否多选进行选择和点击
                propMultiCheckbox.setEnabled(false);
                propMultiCheckbox.setClickable(false);
                propMultiLay.setClickable(false);
                propMultiLay.setEnabled(false);
                tvPropMultiple.setTextColor(getResources().getColor(R.color.dark_than_light_gray));
                propMultiCheckbox.setImageResource(R.mipmap.multiple_choice_disable);
            }
        }
    }

    @Override
    public void onBackPressed() {//拦截手机物理键返回，保存数据并返回
        save();
    }

    /**
     * Counts the selected options and refuses to return when exactly one is selected. For example,
     * {"辣":false,"不辣":true,"一般":false} gives num = 1, so a toast is shown and the screen stays
     * open. Zero selected, or two or more, pass. On success, the map is serialised back to JSON
     * together with the name and both flags, returned as RESULT_OK, and the screen finishes.
     */
    private void save() {//保存数据并返回
        int num = 0;
        for (String s : props.keySet()) {
            if (props.get(s)) {
                num++;
            }
        }
        // A map with a single true entry, such as {"无糖":true}, also gives num = 1 and is blocked.
        if (num == 1) {
            UITools.Toast("不能只选择一个规格");
            return;
        }
        Intent intent = new Intent();
        Gson gson = new Gson();
        String items = gson.toJson(props);//属性详情
        intent.putExtra("items", items);
        intent.putExtra("prop", name);
        intent.putExtra("isPropInfluence", this.isPropInfluence);
        intent.putExtra("isPropMultiple", this.isPropMultiple);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the option name from the "item" extra is passed to the adapter, and
        // notifyDataSetChanged then triggers the observer above to update the placeholder and
        // settings visibility. Any other result leaves everything unchanged.
        switch (requestCode) {
            case ADD_PROP_ITEM: // 添加新的属性项目
                if (resultCode == RESULT_OK) {
                    adapter.clearKey(data.getStringExtra("item"));// 添加的属性项
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.prop_influence_checkbox, R.id.prop_multi_checkbox, R.id.prop_influence_lay,
            R.id.prop_multi_lay, R.id.activity_add_prop_tv, R.id.activity_add_new_prop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_add_new_prop://暂无属性-点击添加属性
            case R.id.activity_add_prop_tv://添加属性按钮
                // Only the attribute name is sent; the new option comes back through
                // onActivityResult under request code ADD_PROP_ITEM.
                Intent intent=new Intent(this,AddPropsItemActivity.class);
                intent.putExtra("name",name);// 添加的属性名字
                startActivityForResult(intent, ADD_PROP_ITEM);//添加属性详情（非分类），返回列表刷新
                break;
            case R.id.prop_influence_checkbox: // 规格不影响价格（选中按钮）
            case R.id.prop_influence_lay:      // 规格不影响价格
                // Switching to "affects price" also clears isPropMultiple, so a price-affecting
                // attribute is never returned as multi-choice from this path.
                if (!isPropInfluence){ // 切换为影响价格：禁止多选
                    isPropInfluence = true;
                    propInfluenceCheckbox.setImageResource(R.mipmap.multiple_unchoice);
                    propMultiCheckbox.setEnabled(false);
                    propMultiCheckbox.setClickable(false);
                    propMultiLay.setClickable(false);
                    propMultiLay.setEnabled(false);
                    isPropMultiple = false;
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_choice_disable);
                    tvPropMultiple.setTextColor(getResources().getColor(R.color.dark_than_light_gray));
                }else { // 切换为不影响价格：允许选择是否多选
                    // Switching back to "does not affect price" re-enables the multi-choice row
                    // and shows its icon unchecked.
                    isPropInfluence = false;
                    propInfluenceCheckbox.setImageResource(R.mipmap.multiple_choice);
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
                    tvPropMultiple.setTextColor(getResources().getColor(R.color.bg_86));
                    propMultiCheckbox.setEnabled(true);
                    propMultiCheckbox.setClickable(true);
                    propMultiLay.setClickable(true);
                    propMultiLay.setEnabled(true);
                }
                break;
            case R.id.prop_multi_checkbox: // 属性是否多选（选中按钮）
            case R.id.prop_multi_lay:      // 属性是否多选
                // Flips the multi-choice flag and its icon. These views are disabled while the
                // attribute affects price.
                if (!isPropMultiple){ // 设置为属性多选
                    isPropMultiple = true;
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_choice);
                } else {
                    isPropMultiple = false;
                    propMultiCheckbox.setImageResource(R.mipmap.multiple_unchoice);
                }
                break;
            default:
                break;
        }
    }
}

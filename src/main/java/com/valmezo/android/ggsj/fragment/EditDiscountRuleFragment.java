/*
 * Builds an editable list of discount rule rows, each with a threshold field and a discount field,
 * whose labels and input types depend on the rule type passed through newInstance. onCreate reads
 * the arguments, onCreateView inflates and binds the layout, and initView fills llRules with saved
 * or blank rows through addNewDiscount. Deleting a row only hides it, and ruleNum counts the rows
 * still shown. The host should call isCouldSave before getDiscountInfos or
 * getDiscountInfosForMemberDiscount, because those parse every shown field as a number without
 * checking it.
 */
package com.valmezo.android.ggsj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.DiscountRuleInfo;
import com.valmezo.android.ggsj.print.iterface.TextWatcher;
import com.valmezo.android.ggsj.ui.MoneyEditText;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class EditDiscountRuleFragment extends Fragment {

    private int type=-1;//0：优惠规则；1；赠送规则；2：折扣规则;
    @BindView(R.id.ll_rules)
    LinearLayout llRules;
    @BindView(R.id.btn_add_discount)
    LinearLayout btnAddDiscount;
    /**
     * Rule type the saved ruleInfos were made for; they are restored only when it equals type.
     */
    private int beforeSelectType=-1;
    private List<DiscountRuleInfo> ruleInfos;
    /**
     * Number of rows currently visible in llRules; delete buttons are shown only while it is above
     * one.
     */
    private int ruleNum=0;

    public EditDiscountRuleFragment() {
    }

    /**
     * Packs the arguments into the fragment's arguments bundle, which onCreate reads back, so they
     * are still there if the system recreates the fragment.
     */
    public static EditDiscountRuleFragment newInstance(int type, int currentType, ArrayList<DiscountRuleInfo> ruleInfos) {
        EditDiscountRuleFragment f = new EditDiscountRuleFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("currentType",currentType);
        b.putParcelableArrayList("ruleInfos",ruleInfos);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            beforeSelectType = args.getInt("currentType");
            ruleInfos= args.getParcelableArrayList("ruleInfos");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_edit_discount_rule,container,false);
        ButterKnife.bind(this,rootView);
        // The count restarts because the freshly inflated llRules holds no rows yet.
        ruleNum=0;
        initView();
        return rootView;
    }

    private void initView() {
        //只有优惠规则显示添加规则按钮
        if (type==0){
            btnAddDiscount.setVisibility(View.VISIBLE);
        }
        // Saved rules are restored only when they belong to this same type; otherwise, or when the
        // list is null or empty, one blank row is shown.
        if (beforeSelectType==type&&ruleInfos!=null&&ruleInfos.size()>0){
            for (DiscountRuleInfo info:ruleInfos){
                addNewDiscount(info);
            }
        }else {
            addNewDiscount(null);
        }
    }
    @OnClick(R.id.btn_add_discount)
    public void onClick(){
        addNewDiscount(null);
    }
    private void addNewDiscount(DiscountRuleInfo info) {
        View newItem= LayoutInflater.from(getActivity()).inflate(R.layout.discount_rule_item,null);
        TextView tvPay= (TextView) newItem.findViewById(R.id.tv_pay);
        final MoneyEditText etPay= (MoneyEditText) newItem.findViewById(R.id.et_pay);
        TextView tvDiscount= (TextView) newItem.findViewById(R.id.tv_discount);
        final MoneyEditText etDiscount= (MoneyEditText) newItem.findViewById(R.id.et_discount);
        TextView tvDiscountUnit= (TextView) newItem.findViewById(R.id.tv_discount_unit);
        LinearLayout btnDelete= (LinearLayout) newItem.findViewById(R.id.btn_delete);
        // The delete button keeps its own row as its tag so the click handler knows which row to
        // hide.
        btnDelete.setTag(newItem);
        if (type==1){
            tvPay.setText("每满");
            etPay.setInputType(InputType.TYPE_CLASS_NUMBER);
            etDiscount.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (type==2){
            etPay.setInputType(InputType.TYPE_CLASS_NUMBER);
            tvDiscount.setText("折");
            etDiscount.setHint("输入折扣");
            tvDiscountUnit.setText("折");
            etDiscount.setMAX_VALUE(10);
            // Keeps at most one digit after the decimal point. Typing 8.55 gives length 4 minus 1
            // minus dot index 1, which is 2, so the text is cut to its first three characters,
            // 8.5, and the cursor moves to the end. The setText call fires this watcher again, but
            // the shortened text no longer meets the condition. Text with a minus sign is left
            // alone.
            etDiscount.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().contains(".") &&
                            s.length() - 1 - s.toString().indexOf(".") > 1&&!s.toString().contains("-")){
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        etDiscount.setText(s);
                        etDiscount.setSelection(etDiscount.getText().length());
                    }
                }
            });
        }else {
            etPay.setInputType(InputType.TYPE_CLASS_NUMBER);
            etDiscount.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((View)v.getTag()).setVisibility(View.GONE);
                ruleNum--;
                // With one row left, every delete button is hidden so the last rule cannot be
                // removed.
                if (ruleNum==1){
                    for (int i=0;i<llRules.getChildCount();++i){
                        llRules.getChildAt(i).findViewById(R.id.btn_delete).setVisibility(View.GONE);
                    }
                }
            }
        });
        // The first row added gets a different background from the rows after it. The count
        // includes hidden rows, so a deleted first row still counts as first.
        if (llRules.getChildCount()==0){
            if (type==0){
                newItem.setBackgroundResource(R.drawable.bg_discount_bottom);
            }else {
                newItem.setBackgroundResource(R.drawable.bg_frame_gray_d9);
            }
        }else {
            newItem.setBackgroundResource(R.drawable.bg_discount_top_bottom);
        }
        // Saved values fill the fields, and the rule itself becomes the row tag, so saving for
        // member discounts updates that object instead of creating a new one.
        if (info!=null){
            etPay.setText(OrderHelpUtils.formatTotalNoLastZero(info.getCondition()));
            etDiscount.setText(OrderHelpUtils.formatTotalNoLastZero(info.getDiscount()));
            newItem.setTag(info);
        }
        llRules.addView(newItem);
        ruleNum++;
        // Once a second row exists, delete buttons are shown on every row, hidden ones included.
        if (ruleNum>1){
            for (int i=0;i<llRules.getChildCount();++i){
                llRules.getChildAt(i).findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Collects only visible rows into new rule objects and stores each amount times 100, rounded
     * to an int: a threshold of 12.5 becomes 1250. An empty field makes Double.valueOf throw, so
     * isCouldSave must pass first.
     */
    public ArrayList<DiscountRuleInfo> getDiscountInfos() {
        ArrayList<DiscountRuleInfo> discountInfos=new ArrayList<>();
        for (int i=0;i<llRules.getChildCount();++i){
            View item=llRules.getChildAt(i);
            if (item.getVisibility()==View.VISIBLE){
                DiscountRuleInfo info=new DiscountRuleInfo();
                MoneyEditText etPay= (MoneyEditText) item.findViewById(R.id.et_pay);
                String pay=etPay.getMoney();
                info.setCondition((int) Math.round(Double.valueOf(pay) * 100));
                MoneyEditText etDiscount= (MoneyEditText) item.findViewById(R.id.et_discount);
                String discount=etDiscount.getMoney();
                info.setDiscount((int) Math.round(Double.valueOf(discount) * 100));
                discountInfos.add(info);
            }
        }
        return discountInfos;
    }
    /**
     * Builds the list for member discounts. Hidden rows added in this session are dropped. Hidden
     * rows that came from a saved rule return that rule with isDeleted set to 1. Visible rows are
     * filled in, reusing the saved rule object when the row has one. Amounts are scaled by 100 as
     * in getDiscountInfos.
     */
    public ArrayList<DiscountRuleInfo> getDiscountInfosForMemberDiscount() {
        ArrayList<DiscountRuleInfo> discountInfos=new ArrayList<>();
        for (int i=0;i<llRules.getChildCount();++i){
            View item=llRules.getChildAt(i);
            DiscountRuleInfo info;
            if (item.getVisibility()==View.GONE&&item.getTag()==null){
                continue;
            }
            if (item.getTag()!=null){
                info= (DiscountRuleInfo) item.getTag();
            }else {
                info=new DiscountRuleInfo();
            }
            if (item.getVisibility()==View.GONE){
                info.setIsDeleted(1);
                discountInfos.add(info);
                continue;
            }
            MoneyEditText etPay= (MoneyEditText) item.findViewById(R.id.et_pay);
            String pay=etPay.getMoney();
            info.setCondition((int) Math.round(Double.valueOf(pay) * 100));
            MoneyEditText etDiscount= (MoneyEditText) item.findViewById(R.id.et_discount);
            String discount=etDiscount.getMoney();
            info.setDiscount((int) Math.round(Double.valueOf(discount) * 100));
            if (item.getVisibility()==View.GONE){
                info.setIsDeleted(1);
            }
            discountInfos.add(info);
        }
        return discountInfos;
    }

    /**
     * Checks visible rows in order and stops at the first problem, showing a toast and focusing
     * the field at fault. Both fields must be filled. For types 0 and 1, both values must be
     * non-zero and the threshold may not be below the discount, so 100 and 100 pass while 50 and
     * 60 fail. For type 2, only the discount must be non-zero.
     */
    public boolean isCouldSave() {
        List<String> allConditions=new ArrayList<>();
        for (int i=0;i<llRules.getChildCount();++i){
            View item=llRules.getChildAt(i);
            if (item.getVisibility()==View.VISIBLE){
                MoneyEditText etPay= (MoneyEditText) item.findViewById(R.id.et_pay);
                String pay=etPay.getMoney();
                MoneyEditText etDiscount= (MoneyEditText) item.findViewById(R.id.et_discount);
                String discount=etDiscount.getMoney();
                if (TextUtils.isEmpty(pay)){
                    UITools.Toast("请输入优惠内容");
                    item.findViewById(R.id.et_pay).requestFocus();
                    return false;
                }
                if (TextUtils.isEmpty(discount)){
                    UITools.Toast("请输入优惠内容");
                    item.findViewById(R.id.et_discount).requestFocus();
                    return false;
                }
                if (type==0||type==1){
                    if (Double.valueOf(pay)==0){
                        UITools.Toast("请输入大于0的满额条件");
                        item.findViewById(R.id.et_pay).requestFocus();
                        return false;
                    }
                    if (Double.valueOf(discount)==0){
                        UITools.Toast("请输入大于0的优惠金额");
                        item.findViewById(R.id.et_discount).requestFocus();
                        return false;
                    }
                    if (Double.valueOf(pay)<Double.valueOf(discount)){
                        UITools.Toast("满额条件需大于优惠金额");
                        item.findViewById(R.id.et_discount).requestFocus();
                        return false;
                    }
                }else if (type==2){
                    if (Double.valueOf(discount)==0){
                        UITools.Toast("请输入大于0的优惠折扣");
                        item.findViewById(R.id.et_discount).requestFocus();
                        return false;
                    }
                }
                // Duplicates are found by comparing the threshold strings from getMoney, so two
                // rows clash only when those strings are equal.
                if (allConditions.contains(pay)){
                    UITools.Toast("不能存在相同的优惠条件");
                    item.findViewById(R.id.et_pay).requestFocus();
                    return false;
                }
                allConditions.add(pay);
            }
        }
        return true;
    }


}

/*
 * Backs a selectable list of privilege offers whose last row is an entry for typing a custom
 * price. setDetails reshapes the incoming list: it drops a trailing sentinel with id "more", sorts
 * by price, adds the sentinel back and selects row 0. getView then draws the sentinel as a price
 * input and every other row as a priced offer. Taps go through clickLay or the do-not-confirm
 * toggle, which change the shared selection fields and call notifyDataSetChanged, so each visible
 * row is redrawn through setCheckedLay. Callers read the result through getCurrentCheckedPisition,
 * isDoNotConfirm and getInputPrice.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.PrivilegeDetail;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EntMemberPrivilegeAdapter extends BaseAdapter{

    private Context context;
    /**
     * Index of the selected row, or -1 when none is selected. clickLay toggles it and setDetails
     * resets it to 0.
     */
    private int currentCheckedPisition=-1;
    /**
     * Shared by all rows but shown only on the selected offer row. Any row tap through clickLay
     * resets it to false.
     */
    private boolean isDoNotConfirm=false;
    private List<PrivilegeDetail> details;
    /**
     * Last text typed in the price box, stored by afterTextChanged and written back into the box
     * when that row is redrawn as selected.
     */
    private String inputPrice="";
    /**
     * While false, the do-not-confirm layout stays hidden even on the selected offer row.
     */
    private boolean isHasUserPhone=false;

    public EntMemberPrivilegeAdapter(Context context) {
        this.context = context;

    }

    public int getCurrentCheckedPisition() {
        return currentCheckedPisition;
    }

    public boolean isDoNotConfirm() {
        return isDoNotConfirm;
    }

    /**
     * Returns -1.0 when nothing was typed; otherwise the text is parsed through BigDecimal, so
     * "12.5" gives 12.5.
     */
    public double getInputPrice() {
        if (inputPrice.equals(""))
            return -1.0;
        BigDecimal bg=new BigDecimal(inputPrice);
        return bg.doubleValue();
    }
    public void setIsHasUserPhone(boolean isHasUserPhone) {
        this.isHasUserPhone = isHasUserPhone;
    }

    /**
     * Edits the given list in place and keeps a reference to it. The sentinel is taken off before
     * sorting so the comparator cannot move it, then added again. A null or empty input therefore
     * ends as a list holding only the sentinel.
     */
    public void setDetails(List<PrivilegeDetail> details) {
        if (details==null) details=new ArrayList<>();
        if (details.size()>0){
            if(details.get(details.size()-1).getId().equals("more")){
                details.remove(details.size()-1);
            }
            // Sorts descending by new_total_price, so prices 30, 50, 20 become 50, 30, 20. Entries
            // whose price fails to parse are placed after the priced ones.
            Collections.sort(details, new Comparator<PrivilegeDetail>() {
                @Override
                public int compare(PrivilegeDetail privilegeDetail, PrivilegeDetail t1) {
                    double l=0;
                    double r=0;
                    int temp=-1;
                    boolean lOk=true;
                    boolean rOk=true;
                    try {
                        l=Double.parseDouble(privilegeDetail.getNew_total_price());
                    } catch (Exception e) {
                        lOk=false;
                    }
                    try {
                        r=Double.parseDouble(t1.getNew_total_price());
                    } catch (Exception e) {
                        rOk=false;
                    }
                    if (!lOk||!rOk) {
                        return lOk==rOk?0:(lOk?-1:1);
                    }
                    if(l==r){
                        temp=0;
                    }else if(l>r){
                        temp=-1;
                    }else if(l<r) {
                        temp=1;
                    }
                    return temp;
                }
            });
        }
        if (details.size()==0||(details.size()>0&&!details.get(details.size()-1).getId().equals("more"))){
            PrivilegeDetail more=new PrivilegeDetail();
            more.setId("more");
            details.add(more);
        }
        this.details = details;
        // After the sort, row 0 is the highest-priced offer, or the input row when there are no
        // offers.
        currentCheckedPisition=0;
    }

    @Override
    public int getCount() {
        // Returns 0 until setDetails has been called.
        return details!=null?details.size():0;
    }

    @Override
    public Object getItem(int i) {
        return details!=null?details.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_ent_member_privilege,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }

        // The last row is the sentinel added by setDetails, so it takes the input layout instead
        // of an offer.
        if (position==details.size()-1){
            holder.llEntMemberPrivilege.setVisibility(View.GONE);
            holder.llInputPrice.setVisibility(View.VISIBLE);
            // Passing the EditText as both v2 and v3 makes setCheckedLay show and focus the input
            // box when this row is selected, and hide it otherwise.
            setCheckedLay(position, holder.iv2, holder.etInputPrice, holder.etInputPrice);
            holder.etInputPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps at most two decimal places. In "12.345" the dot is at index 2 and
                    // 6-1-2 = 3 digits follow it, so the text is cut to "12.34" and the cursor
                    // moves to the end.
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            holder.etInputPrice.setText(s);
                            holder.etInputPrice.setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0." with the cursor after the dot.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        holder.etInputPrice.setText(s);
                        holder.etInputPrice.setSelection(2);
                    }
                    // A leading zero must be followed by a dot: "05" is reset to "0" with the
                    // cursor at 1, while "0.5" is left as typed.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            holder.etInputPrice.setText(s.subSequence(0, 1));
                            holder.etInputPrice.setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including the rewrites above, so inputPrice holds the
                    // corrected text.
                    inputPrice=s.toString();
                }
            });
            holder.llInputPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickLay(position);
                }
            });
        }else {
            holder.llEntMemberPrivilege.setVisibility(View.VISIBLE);
            holder.llInputPrice.setVisibility(View.GONE);
            // Every row except the last maps straight onto details at the same position.
            PrivilegeDetail detail=details.get(position);
            holder.tvPrivilege.setText(detail.getPrivilege_name());
            // The price label is cleared when no price exists; otherwise that price must be a
            // numeric string for BigDecimal.
            if (!TextUtils.isEmpty(detail.getNew_total_price())) {
                BigDecimal bd=new BigDecimal(detail.getNew_total_price());
                holder.tvPrivilegePrice.setText("\uffe5"+OrderHelpUtils.formatTotal(bd.doubleValue()));
            } else {
                holder.tvPrivilegePrice.setText("");
            }
            // For offer rows, v1 is the check mark, v2 the do-not-confirm layout and v3 its icon.
            setCheckedLay(position, holder.iv1, holder.llDoNotConfirm, holder.iv3);
            holder.llEntMemberPrivilege.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickLay(position);
                }
            });
            holder.llDoNotConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag without changing the selection; the redraw updates the icon
                    // through setCheckedLay.
                    isDoNotConfirm=!isDoNotConfirm;
                    notifyDataSetChanged();
                }
            });
        }

        return view;
    }

    /**
     * 点击
     * @param position
     */
    private void clickLay(int position) {
        // Tapping the selected row again deselects it and leaves -1; any tap clears the
        // do-not-confirm choice and redraws all rows.
        isDoNotConfirm = false;
        if (currentCheckedPisition == position) {
            currentCheckedPisition = -1;
        } else {
            currentCheckedPisition = position;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中样式
     * @param position
     * @param v1
     * @param v2
     * @param v3
     */
    private void setCheckedLay(int position, View v1, View v2, View v3) {
        // v1 always gets the selected or the normal background, and v2 is hidden on unselected
        // rows. The class of v3 picks the branch: an EditText for the input row, an ImageView for
        // offer rows.
        if (position == currentCheckedPisition) {
            v1.setBackgroundResource(R.mipmap.icon_gou_2);
            if (v3 instanceof EditText) {
                v2.setVisibility(View.VISIBLE);
                ((EditText) v3).requestFocus();
                ((EditText) v3).setText(inputPrice);
                // A failure to place the cursor is only printed, so the row still draws.
                try {
                    ((EditText) v3).setSelection(inputPrice.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (v3 instanceof ImageView) {
                // The do-not-confirm option appears only when isHasUserPhone is set, and its icon
                // follows isDoNotConfirm.
                if (isHasUserPhone) {
                    v2.setVisibility(View.VISIBLE);
                    if (isDoNotConfirm){
                        ((ImageView) v3).setImageResource(R.mipmap.icon_yes);
                    } else {
                        ((ImageView) v3).setImageResource(R.mipmap.icon_no);
                    }
                }else {
                    v2.setVisibility(View.GONE);
                }
            }
        } else {
            v1.setBackgroundResource(R.mipmap.table_compartment_normal);
            v2.setVisibility(View.GONE);

        }
    }




    /**
     * ButterKnife.bind fills these fields through the generated binding class. The holder is
     * stored as the row view's tag, so recycled views skip inflating and binding.
     */
    class ViewHolder {
        @BindView(R.id.tv_privilege)
        TextView tvPrivilege;
        @BindView(R.id.iv_1)
        ImageView iv1;
        @BindView(R.id.tv_privilege_price)
        TextView tvPrivilegePrice;
        @BindView(R.id.ll_do_not_confirm)
        LinearLayout llDoNotConfirm;
        @BindView(R.id.ll_ent_member_privilege)
        LinearLayout llEntMemberPrivilege;
        @BindView(R.id.iv_2)
        ImageView iv2;
        @BindView(R.id.iv_3)
        ImageView iv3;
        @BindView(R.id.et_input_price)
        EditText etInputPrice;
        @BindView(R.id.ll_input_price)
        LinearLayout llInputPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

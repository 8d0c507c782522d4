/*
 * Backs a list of cancellation reasons in which each row shows the reason text and a chosen or
 * not-chosen icon, driven by a boolean array that runs parallel to the reason list. Callers read
 * or replace that array to change the selection, and a replacement redraws the list. The last
 * reason is a free-text option: while its flag is set, its row reveals an input box, focuses it
 * and raises the soft keyboard. Text typed there is capped at 15 characters and kept in
 * otherReason. getCancelOrderReason turns the flags and that text into the single reason string to
 * submit.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;

import java.util.List;

public class CancelOrderReasonsAdapter extends BaseAdapter{

    private Context context;
    private List<String> reasons;

    /**
     * Trimmed text from the last row's input box; it stays null until something is typed there.
     */
    private String otherReason;
    //退单原因
    private String cancelOrderReason;

    /**
     * One flag per reason, at the same index as reasons; a set flag draws the chosen icon and, at
     * the last index, also shows the input box.
     */
    private boolean[] isChooseReason;

    public CancelOrderReasonsAdapter(List<String> reasons, Context context) {
        this.reasons = reasons;
        this.context = context;
        isChooseReason = new boolean[reasons.size()];
        // Index 0 starts selected, so the list must hold at least one reason or this line throws.
        isChooseReason[0]=true;
    }
    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live array rather than a copy, so changes made through it show up on the next
     * redraw.
     */
    public boolean[] getIsChooseReason() {
        return isChooseReason;
    }

    /**
     * The new array should have one entry per reason, because getView and getCancelOrderReason
     * index it by list position.
     */
    public void setIsChooseReason(boolean[] isChooseReason) {
        this.isChooseReason = isChooseReason;
        notifyDataSetChanged();
    }

    /**
     * 其他原因的输入框只显示在最后一个选项（即其他原因）的位置
     * @param position
     * @param convertView
     * @param parent
     * @return
     *
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cancel_order_reasons, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.reasonTextView.setText(reasons.get(position));
        if (isChooseReason[position]){
            holder.isChooseImageView.setImageResource(R.mipmap.is_choosed);
        }else{
            holder.isChooseImageView.setImageResource(R.mipmap.is_not_choosed);
        }
        // Only the last row, and only while its flag is set, gets the input box and the keyboard;
        // in every other case the keyboard is hidden for this row's window and the box is
        // collapsed.
        if (position == reasons.size()-1&&isChooseReason[reasons.size()-1]){
            holder.otherReasonsEditText.setVisibility(View.VISIBLE);
            holder.otherReasonsEditText.requestFocus();
            holder.otherReasonsEditText.setSelection(0);
            InputMethodManager inputManager = (InputMethodManager) holder.otherReasonsEditText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(holder.otherReasonsEditText, InputMethodManager.SHOW_FORCED);

        }else{
            InputMethodManager inputManager = (InputMethodManager) holder.otherReasonsEditText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(holder.otherReasonsEditText.getWindowToken(), 0);
            holder.otherReasonsEditText.setVisibility(View.INVISIBLE);
            holder.otherReasonsEditText.setVisibility(View.GONE);
        }

        final MyViewHolder finalHolder = holder;
        holder.otherReasonsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text over 15 characters is cut back to its first 15 with the cursor at the end;
                // setText fires this watcher again, and that second pass finds 15 characters and
                // only stores the text.
                if (s.toString().length()>15){
                    Toast.makeText(context,"最多15个字",Toast.LENGTH_SHORT).show();
                    finalHolder.otherReasonsEditText.setText(s.subSequence(0,15));
                    finalHolder.otherReasonsEditText.setSelection(15);
                }
                otherReason = finalHolder.otherReasonsEditText.getText().toString().trim();
            }
        });

        return convertView;
    }

    /**
     * Scans every flag and keeps the last chosen one, e.g. reasons A, B, Other with flags false,
     * true, false gives B. If the last row is chosen, otherReason is returned instead, and with no
     * flag set the value from the previous call comes back.
     */
    public  String getCancelOrderReason(){

        for (int i = 0;i<reasons.size();i++){
            if (isChooseReason[i]){
                if (i!=reasons.size()-1){
                    cancelOrderReason = reasons.get(i);
                }else if(i == reasons.size()-1){
                    cancelOrderReason = otherReason;
                }
            }
        }

        return cancelOrderReason;
    }

    class MyViewHolder{

        private TextView reasonTextView;
        private ImageView isChooseImageView;
        private EditText otherReasonsEditText;
        private LinearLayout layout;

        public MyViewHolder(View itemView){
            otherReasonsEditText = (EditText) itemView.findViewById(R.id.edittext_other_reasons);
            reasonTextView = (TextView) itemView.findViewById(R.id.textview_reason_item);
            isChooseImageView = (ImageView) itemView.findViewById(R.id.imageview_ischoose_reason);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_show_reasons);
        }
    }
}

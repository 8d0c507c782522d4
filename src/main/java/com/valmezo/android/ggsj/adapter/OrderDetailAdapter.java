/*
 * Binds the dishes of one order into list rows: setData sorts them, and getView fills a cached
 * ViewHolder for each row with the dish name, attribute and category suffix, VIP or special-price
 * marks, side dish or set meal contents, and either a count and price or weighing controls. The
 * mode from setType and the status from setORDER_STATUS decide whether a row looks cancelled and
 * whether its weight can be entered or edited. Weight dialogs post the weight to the server, then
 * broadcast a refresh and call the optional listener. setCurrentOrderInfo must come before any
 * weight entry click, which reads the order status, and it also feeds the main dish lookup for
 * side dish rows.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.DishDetailsActivity;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.SaveDishWeightInfo;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.FillWeightDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailAdapter extends BaseAdapter {

    /**
     * Call setType before setData, because setData skips the weighable-first sort when this is 2.
     * In getView, 2 greys the row and turns off the details click, and 3 marks the first weight
     * print as an added dish.
     */
    private int mType = 0;  //0-配菜    1-订单已完成项   2-取消菜品 3 - 新增菜品

    public static final int dish = 1;
    /**
     * reduce and add equal the mType values 2 and 3 that getView tests.
     */
    public static final int reduce = 2;
    public static final int add = 3;

    private Context  mContext;
    private List<OrderDetailDishList> mList;

    private Resources res;
    /**
     * Sum of the current row's side dish prices, written by setSideDish and subtracted from that
     * row's total later in the same getView call; several paths reset it to 0 after use so the
     * next row does not inherit it.
     */
    private double mPrice = 0;
    private OrderInfo currentOrderInfo;
    /**
     * Keeps three decimals for weights, e.g. 1.5 becomes "1.500", before
     * OrderHelpUtils.subZeroAndDot is applied.
     */
    private DecimalFormat decimalFormat =new DecimalFormat("######0.000");
    /**
     * Built on the first side dish lookup and kept afterwards, so a later setCurrentOrderInfo call
     * does not rebuild it.
     */
    private List<OrderDetailDishList> mainDishList;//专门用来存储主菜用，比方说配菜属于哪个主菜下的


    private List<PayWayInfo> payWayInfos;
    /**
     * Status 3 or 4 makes weighed rows read-only, as mType 2 does; it stays 0 unless given to a
     * constructor or setORDER_STATUS.
     */
    private int ORDER_STATUS;
    /**
     * Given true after each successful weight save; null with the first two constructors.
     */
    private CommonListener<Boolean> listener;//用来刷新称重,重量改变,需要刷新订单,


    public OrderDetailAdapter( Context context ) {

        this.mContext = context;
        res = mContext.getResources() ;
    }

    /**
     * Sets only the status; listener stays null.
     */
    public OrderDetailAdapter(Context context,int ORDER_STATUS) {
        this.mContext = context;
        res = mContext.getResources();
        this.ORDER_STATUS=ORDER_STATUS;
    }

    /**
     * Sets only the listener; ORDER_STATUS stays 0, so weighed rows are editable unless mType is
     * 2.
     */
    public  OrderDetailAdapter(Context context,CommonListener<Boolean> listener){
        this.mContext = context;
        res = mContext.getResources();
        this.listener=listener;
    }

    public void setORDER_STATUS(int ORDER_STATUS) {
        this.ORDER_STATUS = ORDER_STATUS;
    }

    /**
     * 配菜相关的展示：
     *
     */
    public void setData( List<OrderDetailDishList> list){
        // The Comparator below sorts this list in place, so the list returned here must allow
        // sorting.
        this.mList = OrderHelpUtils.sortDishByDishDetails(list);
        if(mType != 2){
            Collections.sort(mList, new Comparator<OrderDetailDishList>() {
                @Override
                public int compare(OrderDetailDishList o1, OrderDetailDishList o2) {
                    Integer integer1 = o1.getWeighable();
                    Integer integer2 = o2.getWeighable();
                    // Descending on weighable, so rows with 1 come before rows with 0;
                    // Collections.sort is stable, so equal keys keep the order from
                    // sortDishByDishDetails.
                    return integer2.compareTo(integer1);
                }
            });
        }
    }

    public void setType( int type ){

        this.mType = type;
    }

    @Override
    public int getCount() {

        // Before setData the list is null and the view shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem( int position ) {

        return  mList.get( position );
    }

    @Override
    public long getItemId( int position ) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent ) {
        ViewHolder holder ;
        // A recycled row already carries its ViewHolder as tag, so the lookups below run once per
        // inflated view.
        if( convertView != null ){

            holder =(ViewHolder) convertView.getTag();
        }else{

            holder = new ViewHolder();
            convertView = LayoutInflater.from( mContext ).inflate( R.layout.item_order_detail_dsih, null );

            holder.ll_detail  = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.name_txt = (TextView ) convertView.findViewById( R.id.name_txt );
            holder.orignalPrice_txt = (TextView) convertView.findViewById(R.id.original_price);
            holder.special_img = (ImageView) convertView.findViewById(R.id.special_dish_tag);
            holder.name_txt_attrCombo = (TextView ) convertView.findViewById( R.id.name_txt_attrCombo );
            holder.name_txt_suffix = (TextView) convertView.findViewById(R.id.name_txt_suffix);
            holder.dish_num = (TextView ) convertView.findViewById( R.id.dish_num );
            holder.total_price_txt = (TextView) convertView.findViewById(R.id.total_price_txt);
            holder.linear_totalPrice = (LinearLayout) convertView.findViewById(R.id.linear_totalPrice);
            holder.delete_line = convertView.findViewById(R.id.delete_line);
            holder.side_dish = (TextView) convertView.findViewById(R.id.side_dish);
            holder.main_dish_for_side_dish = (TextView) convertView.findViewById(R.id.main_dish_for_side_dish);
            holder.show_cancel_order_reason = (TextView) convertView.findViewById(R.id.textview_cancelorder_reason);
            holder.write_weight = (TextView) convertView.findViewById(R.id.write_weight);
            holder.linear_weight = (LinearLayout) convertView.findViewById(R.id.linear_weight);
            holder.edit_weight = convertView.findViewById(R.id.edit_weight);
            holder.linear_side_dish = (LinearLayout) convertView.findViewById(R.id.linear_side_dish);
            holder.side_dish_num = (TextView) convertView.findViewById(R.id.side_dish_num);
            holder.side_dish_price =(TextView) convertView.findViewById(R.id.side_dish_price);
            convertView.setTag( holder );
        }
        final int showNum = mList.get( position ).getNum();
        // Main dish price plus its current side dish prices, as an integer amount passed to
        // formatTotal.
        int totalPrice = mList.get(position).getMainAndCurrentSubPrice();//计算总价
        // Cancelled mode: strike line, grey text, and the reduce reason only when one exists.
        if(mType == 2 ){
            holder.delete_line.setVisibility( View.VISIBLE );
            holder.name_txt.setTextColor(res.getColor(R.color.bg_56));  //用于减菜时，字体变灰
            holder.name_txt_attrCombo.setTextColor( res.getColor(R.color.bg_56) );
            if(!TextUtils.isEmpty(mList.get(position).getReduceReason())){
                holder.show_cancel_order_reason.setVisibility(View.VISIBLE);
                holder.show_cancel_order_reason.setText(mList.get(position).getReduceReason());
            }else {
                holder.show_cancel_order_reason.setVisibility(View.GONE);
            }
        }else {
            holder.delete_line.setVisibility( View.GONE );
            holder.show_cancel_order_reason.setVisibility(View.GONE);
            holder.name_txt.setTextColor( res.getColor(R.color.bg_95 ));//此色为原色
            holder.name_txt_attrCombo.setTextColor( res.getColor(R.color.bg_95));
        }
        //只有会员只需要展示VIP标识， 或者 菜品有折扣,默认先会员
        if(mList.get(position).getPrivilageType()==1||mList.get(position).getPrivilageType()==3){
            // Type 1 with isSpecial 1 gets the special-price icon; every other type 1 or 3 row
            // gets the VIP icon.
            if (mList.get(position).getPrivilageType()==1&&mList.get(position).getIsSpecial()==1) {
                holder.special_img.setImageResource(R.mipmap.special_price_dish_icon);
            }else {
                holder.special_img.setImageResource(R.mipmap.vip);
            }
            holder.special_img.setVisibility(View.VISIBLE);
            holder.orignalPrice_txt.setVisibility(View.VISIBLE);
            String discount = mList.get(position).getDiscount();
            if(!TextUtils.isEmpty(discount)){
                int subDishVipPrice = 0;
                if(mList.get(position).getSubDishList()!=null){
                    for (OrderDetailDishList dishList :mList.get(position).getSubDishList()){
                        subDishVipPrice+= dishList.getMainAndCurrentSubPrice();
                    }
                }
                // The struck-through original price removes the side dishes and adds back the
                // discount: with totalPrice 3000, side dishes 800 and discount "500" it shows 2700
                // formatted. A discount that is not an integer string throws
                // NumberFormatException.
                int discountFen=Integer.valueOf(discount);
                holder.orignalPrice_txt.setText("￥"+OrderHelpUtils.formatTotal(totalPrice+discountFen -subDishVipPrice));
            }else {
                holder.orignalPrice_txt.setText("");
            }
            holder.orignalPrice_txt.setTextColor(res.getColor(R.color.bg_56));
            holder.orignalPrice_txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //文字删除线
        }else {
            holder.special_img.setVisibility(View.GONE);
            holder.orignalPrice_txt.setVisibility(View.INVISIBLE);
        }
        //本菜品详情
        StringBuffer stringBuilder=new StringBuffer();
        String name,attrCombo,txt_suffix;
        // An empty orderDishListId marks a main dish; otherwise it holds the dishListId of the
        // main dish this side dish belongs to, whose text goes into main_dish_for_side_dish.
        if( TextUtils.isEmpty(mList.get(position).getOrderDishListId())){
            name=mList.get(position).getDishName();
            holder.main_dish_for_side_dish.setVisibility(View.GONE);
        }else {
            name="配菜："+mList.get(position).getDishName();
            holder.main_dish_for_side_dish.setVisibility(View.VISIBLE);

            String mainDish = getMainDishBySideDish(mList.get(position).getOrderDishListId());
            if(!TextUtils.isEmpty(mainDish)){
                holder.main_dish_for_side_dish.setText(mainDish);
            }else {
                holder.main_dish_for_side_dish.setText("");
            }
        }
        if(!TextUtils.isEmpty(mList.get(position).getAttrCombo())){
            attrCombo="（"+mList.get(position).getAttrCombo()+"）";
        }else {
            attrCombo="";
        }
        // Group types 1, 2 and 4 get a bracketed tag; any other value gets none.
        if( 1 ==mList.get(position).getGroupType()){
            txt_suffix="[主食]";
        }else{
            if(2==mList.get(position).getGroupType()){
                txt_suffix="[餐位]";
            }else {
                if(4==mList.get(position).getGroupType()){
                    txt_suffix="[餐具]";
                }else {
                    txt_suffix="";
                }
            }
        }
        // The three parts are styled by their lengths: for name "Rice" (4), attrCombo "（big）" (5)
        // and suffix "[主食]" (4) the spans cover 0–4, 4–9 and 9–13; an empty part gives a
        // zero-length span.
        Spannable WordtoSpan = new SpannableString(name+attrCombo+txt_suffix);
        WordtoSpan.setSpan(new TextAppearanceSpan(mContext, R.style.dish_name_style), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new TextAppearanceSpan(mContext, R.style.order_four_txt), name.length(), name.length()+attrCombo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new TextAppearanceSpan(mContext, R.style.dish_name_type_style), name.length()+attrCombo.length(), name.length()+attrCombo.length()+txt_suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.name_txt.setText(WordtoSpan, TextView.BufferType.SPANNABLE);

        //设置配菜
        if(mList.get(position).getDishType()==0){  //单品出现subDish 肯定是配菜，否则 被视为错误，另当别论
            //还是否有菜品需要展示，可能存在相同的菜，一个是普通菜（无配菜的） ，一个有配菜
            if(mList.get(position).getSubDishList()!=null&&mList.get(position).getSubDishList().size()>0){
                holder.linear_side_dish.setVisibility(View.VISIBLE);
                // Besides filling the text, setSideDish leaves the side dish total in mPrice for
                // the price lines below.
                setSideDish( holder.side_dish,holder.side_dish_price, mList.get(position).getSubDishList());
            }else{
                mPrice = 0;
                holder.linear_side_dish.setVisibility(View.GONE);
            }

        } else if(mList.get(position).getDishType()==1){
            // A set meal shows its contents in the same side dish area, without a side dish price.
            holder.linear_side_dish.setVisibility(View.VISIBLE);
            // The set meal text is built here and no side-dish total is subtracted.
            mPrice = 0;
            setSuitOfDish(holder.side_dish, mList.get(position).getSetMealDishList());
        }

        String unitPrice = OrderHelpUtils.formatTotal(mList.get(position).unitPrice);//单价

        //需要称重的菜品
        if(mList.get(position).getWeighable()==1 && mList.get(position).getWeight()==0 ){
             holder.linear_weight.setVisibility(View.VISIBLE);
            // Read-only modes show the total instead of the entry row.
            if(mType == 2||ORDER_STATUS==3||ORDER_STATUS==4){
                holder.linear_totalPrice.setVisibility(View.VISIBLE);
                holder.dish_num.setText("未称重");
                holder.total_price_txt.setText("￥" + OrderHelpUtils.formatTotal(totalPrice - mPrice));
                mPrice = 0;
                holder.linear_weight.setVisibility(View.GONE);
            }else{
                holder.linear_totalPrice.setVisibility(View.GONE);
            }
            // Runs after either branch, so dish_num ends with the unit price, "/" and the unit.
            holder.dish_num.setText(unitPrice+"/"+mList.get(position).getDishUnit());

            holder.write_weight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 订单状态 0、1 表示订单尚未确认，不能录入重量
                    if(currentOrderInfo.getOrderStatus()==0
                            || (1==currentOrderInfo.getOrderStatus()) ){
                        CommonDialog commonDialog=new CommonDialog(mContext, null, "订单未确认", "录入菜品重量前请先确认订单",
                                "知道了", -13454996);
                        commonDialog.show();

                    }else{
                        // The dialog hands back the entered weight, which is then saved for this
                        // row's dishListId.
                        FillWeightDialog fillWeightDialog= new FillWeightDialog(mContext, new CommonListener<Double>() {
                            @Override
                            public void response(final Double weight) {
                                Map<String, String> params=new HashMap<String, String>();
                                params.put("dishListId",mList.get(position).getDishListId());
                                params.put("weight",""+weight);
                                params.put("placeDeviceId", Constant.getDeviceId());
                                QNHttp.postBySessionId("/order/saveDishWeight.action", params, new CommonCallBack<SaveDishWeightInfo>() {
                                    @Override
                                    public void onSuccess(final SaveDishWeightInfo info) {
                                        if(info!=null){
                                            UITools.Toast(info.getReturnMsg());
                                        }
                                        // A toast shows for any non-null reply, but the row only
                                        // changes when the return code is "00".
                                        if(info!=null&&"00".equals(info.getReturnCode())){
                                            // After saving, dish_num holds the price and
                                            // total_price_txt the weight, the same layout as an
                                            // editable weighed row.
                                            holder.dish_num.setText("￥" + OrderHelpUtils.formatTotal(info.getDishPrice()));
                                            holder.linear_weight.setVisibility(View.GONE);
                                            holder.linear_totalPrice.setVisibility(View.VISIBLE);
                                            holder.total_price_txt.setText(weight+mList.get(position).getDishUnit());

                                            // Other screens listening for this action reload the
                                            // order.
                                            mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                            if(mList.get(position).getWeight()==0){//表示这个地方在初始设定的时候就为0,那么认为该菜品从0 设置到了实际的重量，需通知商户前端打印

                                                // Storing the weight makes the next getView for this
                                                // row take the weighed branch.
                                                mList.get(position).setWeight(weight);
                                                // The flag is true only in mType 3.
                                                CommonUtils.printWhenWeightAllAddDish(currentOrderInfo.getOrderId(),
                                                        mList.get(position).getDishListId(),mType==3?true:false);

                                            }
                                            if(listener!=null){
                                                listener.response(true);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        UITools.Toast("重量设置失败");
                                    }
                                });
                            }
                        },mList.get(position).getDishName(),mList.get(position).unitPrice,mList.get(position).getDishUnit());
                        fillWeightDialog.show();

                    }

                }
            });

            // Unweighed rows offer only the first entry button, not editing.
            holder.edit_weight.setVisibility(View.GONE);


        }else {
            holder.linear_totalPrice.setVisibility(View.VISIBLE);
            holder.linear_weight.setVisibility(View.GONE);
            double weight = mList.get(position).getWeight();
            if(weight != 0){ //出现过称重的情况 除了特殊情况，单品不显示重量信息
                if(mType == 2||ORDER_STATUS==3||ORDER_STATUS==4) { //点击减菜 ,原单不可操作或已经结单或已退款了
                    holder.edit_weight.setVisibility(View.GONE);
                    holder.dish_num.setText(OrderHelpUtils.subZeroAndDot(decimalFormat.format(weight)) + mList.get(position).getDishUnit());
                    // Price is unit price times weight, e.g. 2000 × 1.5 = 3000 before formatting.
                    holder.total_price_txt.setText("￥" + OrderHelpUtils.formatTotal(mList.get(position).unitPrice*weight));
                }else{
                    // Editable mode swaps the fields: dish_num shows the price and total_price_txt
                    // the weight.
                    holder.edit_weight.setVisibility(View.VISIBLE);

                    holder.dish_num.setText("￥" + OrderHelpUtils.formatTotal(mList.get(position).unitPrice*weight));
                    holder.total_price_txt.setText(OrderHelpUtils.subZeroAndDot(decimalFormat.format(weight)) + mList.get(position).getDishUnit());
                }
            }else{
                // Unweighed row: count such as "x2", and the total without the side dishes, which
                // have their own price line.
                holder.dish_num.setText("x" + showNum);
                holder.total_price_txt.setText( "￥" + OrderHelpUtils.formatTotal(totalPrice - mPrice) );
                mPrice = 0;
            }

        }

        // Attached to every row even when edit_weight is hidden; unlike the first entry it checks
        // no order status, shows no toast, prints nothing and always stores the new weight.
        holder.edit_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillWeightDialog fillWeightDialog= new FillWeightDialog(mContext, new CommonListener<Double>() {
                    @Override
                    public void response(final Double weight) {

                        Map<String, String> params=new HashMap<String, String>();
                        params.put("dishListId",mList.get(position).getDishListId());
                        params.put("weight",""+weight);
                        params.put("placeDeviceId", Constant.getDeviceId());
                        QNHttp.postBySessionId("/order/saveDishWeight.action", params, new CommonCallBack<SaveDishWeightInfo>() {
                            @Override
                            public void onSuccess(SaveDishWeightInfo info) {

                                if(info!=null&&"00".equals(info.getReturnCode())){

                                    holder.dish_num.setText("￥" + OrderHelpUtils.formatTotal(info.getDishPrice()));
                                    holder.linear_weight.setVisibility(View.GONE);
                                    holder.linear_totalPrice.setVisibility(View.VISIBLE);
                                    holder.total_price_txt.setText(weight+mList.get(position).getDishUnit());
                                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                    // Storing the weight keeps the list in step with the server
                                    // for the next redraw.
                                    mList.get(position).setWeight(weight);

                                    if(listener!=null){
                                        listener.response(true);
                                    }
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                UITools.Toast("重量设置失败");
                            }
                        });

                    }
                },mList.get(position).getDishName(),mList.get(position).unitPrice,mList.get(position).getDishUnit());

                fillWeightDialog.show();
            }
        });



        // The details screen opens only outside cancelled mode and only for dishes that have side
        // dishes.
        if(mType != 2 && mList.get(position).getSubDishList()!=null&&mList.get(position).getSubDishList().size()>0){
            holder.ll_detail.setClickable(true);
            holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DishDetailsActivity.class);
                    Bundle bd = new Bundle();
                    // The cast needs OrderDetailDishList to implement Parcelable; the details
                    // screen reads it under "orderDish".
                    bd.putParcelable("orderDish",(Parcelable) mList.get(position));
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                }
            });
        }else{
            holder.ll_detail.setClickable(false);
    		}

    		return convertView;
    	}

    /**
    	 * 获取配菜所属的主菜 的 菜品详情字符串拼接
    	 */

    private String getMainDishBySideDish(String orderDishListId){
        // Returns "" when no main dish matches, which the caller shows as empty text.
        StringBuffer sb= new StringBuffer();
        if(mainDishList==null){
            getAllMainDishForSearchMainDishBySideDish();
        }
       // The first dish whose dishListId matches wins.
       for (OrderDetailDishList dls:mainDishList){
           if(orderDishListId.equals(dls.getDishListId())){
               // The brackets are added even when the attribute text is empty.
               sb.append(dls.getDishName()+"（"+dls.getAttrCombo()+"）");
               break;
           }
       }
        return  sb.toString();
    }

    /**
     * 配菜和主菜是存在一对多的关系的，一个配菜可能要查找所属的主菜是哪个
     * 收集主订单的全部菜品及子订单中不属于其他菜品的菜品
     */
    private void getAllMainDishForSearchMainDishBySideDish(){
      // A fresh list each call; with no currentOrderInfo it stays empty, and since it is kept,
      // every later lookup returns "".
      mainDishList = new ArrayList<>();
      if(currentOrderInfo==null){
      return;
      }
      if(currentOrderInfo.getDishList()!=null&&currentOrderInfo.getDishList().size()>0){
        for (OrderDetailDishList dls: currentOrderInfo.getDishList()){
          mainDishList.add(dls);
        }
      }

      // From sub-orders only dishes with an empty orderDishListId are added, i.e. main dishes and
      // not side dishes.
      if(currentOrderInfo.getSubOrderList()!=null&&currentOrderInfo.getSubOrderList().size()>0){
        OrderInfo OI ;
        for(int i =0;i<currentOrderInfo.getSubOrderList().size();i++){
          OI=currentOrderInfo.getSubOrderList().get(i);
          for (OrderDetailDishList ll:OI.getDishList()) {
            if (TextUtils.isEmpty(ll.getOrderDishListId())) {
              mainDishList.add(ll);
            }
          }
        }
      }

    }

    private void setSideDish( TextView side_dish,TextView sideDishPrice,List<OrderDetailDishList> subDishList ){
    	StringBuffer sb = new StringBuffer();
    	// Each side dish's price is summed here and stored in mPrice for getView's total line.
    	double price = 0;
    	for (OrderDetailDishList dls : subDishList) {
    		sb.append(OrderHelpUtils.appendDish(dls));
    		price = price+ dls.getMainAndCurrentSubPrice();
    	}
    	mPrice = price;
    	//设置配菜价格的显示
    	sb.delete(sb.lastIndexOf(" "), sb.length());
    	side_dish.setText(sb.toString());
    	sideDishPrice.setText("￥"+OrderHelpUtils.formatTotal(mPrice));

    	}

    /**
     * Builds one line for a set meal: plain items via appendDish, and items with side dishes as
     * "name（attr 配菜：subs）" followed by "xN " when N is over 1.
     */
    private void setSuitOfDish( TextView suit_dish , List<OrderDetailDishList> setMealDishList ){
    	StringBuffer sb = new StringBuffer();
    	if(setMealDishList!=null && setMealDishList.size()>0){
    		for (OrderDetailDishList ddd : setMealDishList) {
    			//套餐中的主菜配菜是配菜，主菜也是配菜
    			if(ddd.getSubDishList() != null && ddd.getSubDishList().size() > 0){
    				sb.append( ddd.getDishName() +"（" );
                    if(!TextUtils.isEmpty(ddd.getAttrCombo())){
                        sb.append( ddd.getAttrCombo()+" 配菜：" );
                    }else{
                    	sb.append( "配菜：" );
                    }
    				for (OrderDetailDishList lll : ddd.getSubDishList()) {
    					sb.append( OrderHelpUtils.appendDish(lll) );
    				}
    				
    				sb.delete(sb.lastIndexOf(" "),sb.length());
    				sb.append("）");
    				// A count of 1 adds only the separating space.
    				if(ddd.getNum()>1){
    					sb.append( "x"+ddd.getNum()+" " );
    				}else{
    					sb.append( " ");
    				}
    			}else{
    				sb.append(OrderHelpUtils.appendDish(ddd));
    			}
    		}
    		
    		//去掉最后一个" "
    		sb.delete(sb.lastIndexOf(" "),sb.length());

    	}
    	//该套餐中的整体具体设置配菜
    	suit_dish.setText( sb.toString() );
    }

    /**
     * Holds the row's views, stored as the tag of each inflated row so getView finds them again on
     * reuse.
     */
    class ViewHolder{
        private LinearLayout ll_detail;
        private TextView name_txt;
        private TextView name_txt_suffix;
        private TextView orignalPrice_txt;
        private ImageView special_img;
        private TextView name_txt_attrCombo;
        private TextView dish_num;
        private TextView total_price_txt;
        private View delete_line;
        private LinearLayout linear_totalPrice;
        private TextView side_dish;
        private TextView main_dish_for_side_dish;
        private TextView show_cancel_order_reason;
        private TextView write_weight;
        private LinearLayout linear_weight;
        private View edit_weight;
        private LinearLayout linear_side_dish;
        private TextView side_dish_num;
        private TextView side_dish_price;
    }

    /**
     * Needed before a weight entry click, which reads the order status, and for the main dish
     * lookup of side dish rows.
     */
    public void setCurrentOrderInfo(OrderInfo currentOrderInfo) {
        this.currentOrderInfo = currentOrderInfo;
    }

    public void setCurrentPayWay(List<PayWayInfo> payWayInfos) {
        this.payWayInfos = payWayInfos;
    }
}

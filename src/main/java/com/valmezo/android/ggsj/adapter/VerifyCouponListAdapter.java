/*
 * Shows a customer's coupons in a list and, for takeout or dining in, lets the user tick coupons
 * and pick how many of each to use, reporting the running total to a Handler. The constructor
 * splits the list at sharecount into a combinable head and a mutually exclusive tail. It then sets
 * default ticks and counts in three static maps keyed by list position and posts the first total.
 * getView draws each row from those maps and the bean fields. Its click listeners edit the maps
 * and the beans' gray flags, redraw with notifyDataSetChanged and post a new total from
 * chosenCount as message 6. Because the maps are static, every instance reads and writes the same
 * entries.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;

public class VerifyCouponListAdapter extends BaseAdapter{
	
	/**
	 * Quantity currently chosen for each position, starting at the coupon's own count; the minus
	 * and plus buttons move it between 1 and the matching initCountMap value.
	 */
	public static HashMap<Integer, Integer> countMap=new HashMap<Integer, Integer>();
	/**
	 * Whether the coupon at each position is ticked; the constructor fills every position so the
	 * unboxing in getView and chosenCount always finds a value.
	 */
	public static HashMap<Integer, Boolean> checkMap=new HashMap<Integer, Boolean>();
	/**
	 * Count each position started with, kept as the upper limit for the plus button and used to
	 * decide whether the quantity controls and the "共N张" label are shown.
	 */
	public static HashMap<Integer, Integer> initCountMap=new HashMap<Integer,Integer>();
	/**
	 * Rows shown, in position order; positions here are the keys of the three maps.
	 */
	public List<CouponQueryResultBean> couponInfos=null;
	/**
	 * Exclusive coupons: the tail of couponInfos from index sharecount, or the whole list when
	 * sharecount is not positive, so element i sits at position sharecount+i. Stays null unless
	 * from is 1 or 2.
	 */
	public List<CouponQueryResultBean> mutualList=null;
	private Context context=null;
	private int screenWidth=0;
	/**
	 * Holder of the row being drawn, replaced on each getView call; the listeners capture position
	 * and couponInfo instead, so they don't depend on it.
	 */
	private ViewHolder holder=null;
	private LayoutInflater inflater;
	private int from;//1:点外卖,2:坐店内，0：未使用，－1：已使用
	private int sharecount;//可同时使用的券数，其后为互斥券
	/**
	 * Receives message what=6 with arg1 holding the total chosen quantity; when null, nothing is
	 * posted.
	 */
	private Handler handler;
	private String selectarketingActivityId;

	

	/**
	 * Entries 0..n-1 in the static maps are overwritten here; keys left from a longer earlier list
	 * stay, but chosenCount never reads past couponInfos.size().
	 */
	public VerifyCouponListAdapter(Context context,List<CouponQueryResultBean> contactsMap,int from,int sharecount,Handler handler){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.couponInfos=contactsMap;
		this.from=from;
		this.sharecount=sharecount;
		this.handler=handler;
		
		this.screenWidth=ScreenUtils.getScreenWidth(context);
		if(from==1||from==2){
			if(sharecount>0){
				// subList is a view of couponInfos, so the beans in mutualList are the same
				// objects as the rows they stand for, and gray flags set through mutualList show
				// up in getView.
				this.mutualList=couponInfos.subList(sharecount, couponInfos.size());//获取互斥券
			}else {
				this.mutualList=couponInfos;
			}
			// When the first exclusive coupon is online-verified (type "2"), the loop below ticks
			// it, so every other exclusive coupon starts grayed. Example: sharecount 2 with five
			// coupons, mutualList holds positions 2 to 4; i=0 is skipped and positions 3 and 4 are
			// grayed.
			if(mutualList.size()>0){
				for (int i = 0; i < mutualList.size(); i++) {
					if(i==0||!mutualList.get(0).getVerifyType().equals("2")){
						continue;
					}
					couponInfos.get(sharecount+i).setIsGray(1);
				}
			}
		}
		for (int i = 0; i < contactsMap.size(); i++) {
			int count=1;
			// A count that isn't a whole number falls back to 1.
			try {
				count=Integer.parseInt(contactsMap.get(i).getCount());
			} catch (NumberFormatException e) {
			}
			countMap.put(i,count);
			initCountMap.put(i, count);
			if(from==1||from==2){
				// Online-verified combinable coupons (useLimit "1") start ticked; of the rest,
				// only the first exclusive position (sharecount, or 0 when nothing is combinable)
				// starts ticked, and only if it is online-verified.
				if(contactsMap.get(i).getVerifyType().equals("2")&&contactsMap.get(i).getUseLimit().equals("1")){
					checkMap.put(i, true);
				}else{
					if(sharecount>0){
						if(i==sharecount&&contactsMap.get(i).getVerifyType().equals("2")){
							checkMap.put(i, true);
						}else{
							checkMap.put(i, false);
						}
					}else{
						if(i==0&&contactsMap.get(i).getVerifyType().equals("2")){
							checkMap.put(0, true);
						}else{
							checkMap.put(i, false);
						}
					}
				}
			}else{
				// Any other from value starts with nothing ticked.
				checkMap.put(i, false);
			}
		}
		// Posts the starting total so the host screen can show it before any click.
		if(handler!=null){
			Message msg=new Message();
			msg.what=6;
			msg.arg1=chosenCount();
			handler.sendMessage(msg);
		}
	}
	

	
	@Override
	public int getCount() {
		return couponInfos==null?0:couponInfos.size();
	}

	@Override
	public Object getItem(int position) {
		if(couponInfos!=null&&couponInfos.size()>position){
			return couponInfos.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CouponQueryResultBean couponInfo=(CouponQueryResultBean) getItem(position);
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.verify_coupon_item, null);
			holder.coupon_body_lay=(LinearLayout)convertView.findViewById(R.id.coupon_body_lay);
			holder.coupon_content=(TextView)convertView.findViewById(R.id.coupon_content);
			holder.coupon_type=(TextView)convertView.findViewById(R.id.coupon_type);
			holder.coupon_count=(TextView)convertView.findViewById(R.id.coupon_count);
			holder.verify_type=(TextView)convertView.findViewById(R.id.verify_type);
			holder.chosen_count=(TextView)convertView.findViewById(R.id.chosen_count);
			holder.checkButton=(ImageView)convertView.findViewById(R.id.check_btn);
			holder.reduceBtn=(Button)convertView.findViewById(R.id.reduce_count_btn);
			holder.plusBtn=(Button)convertView.findViewById(R.id.plus_count_btn);
			holder.reduceAndPlusLay=(LinearLayout)convertView.findViewById(R.id.reduce_and_plus_lay); //减和加布局控制
			holder.shareOrNot=(TextView)convertView.findViewById(R.id.share_or_not);
			holder.deadlineTv=(TextView)convertView.findViewById(R.id.coupon_deadline);
			holder.consumer_limit=(TextView)convertView.findViewById(R.id.consumer_limit);
			holder.consumer_time_type=(TextView)convertView.findViewById(R.id.consumer_time_type);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Section headers are drawn only for takeout: the combinable note above position 0 when
		// more than one coupon can be combined, and the pick-one note above the first exclusive
		// position when there are at least two exclusive coupons.
		if(from==1){
			if(sharecount>0){
				if(position==0){
					if(sharecount>1){
						holder.shareOrNot.setVisibility(View.VISIBLE);
						holder.shareOrNot.setText("以下优惠可同时使用");
					}else {
						holder.shareOrNot.setVisibility(View.GONE);
					}
				}else if(position==sharecount&&mutualList!=null&&mutualList.size()>1){
					holder.shareOrNot.setVisibility(View.VISIBLE);
					holder.shareOrNot.setText("以下优惠只能选择其一");
				}else{
					holder.shareOrNot.setVisibility(View.GONE);
				}
			}else{
				if(mutualList.size()>1&&position==0){
					holder.shareOrNot.setVisibility(View.VISIBLE);
					holder.shareOrNot.setText("以下优惠只能选择其一");
				}else {
					holder.shareOrNot.setVisibility(View.GONE);
				}
			}
		}else {
			holder.shareOrNot.setVisibility(View.GONE);
		}
		// Body text depends on the type: amount for cash, rate for discount, detail for goods,
		// title plus prize level for lottery, and otherwise the detail, or the title when the
		// detail is empty.
		if(couponInfo.getCouponType().equals("1")){
			holder.coupon_content.setText("￥"+couponInfo.getCouponDetail()+"元");
			holder.coupon_type.setText("代金券");
		}else if(couponInfo.getCouponType().equals("2")){
			holder.coupon_content.setText(couponInfo.getCouponDetail()+"折");
			holder.coupon_type.setText("折扣券");
		}else if(couponInfo.getCouponType().equals("3")){
			holder.coupon_content.setText(couponInfo.getCouponDetail());
			holder.coupon_type.setText("实物券");
		}else if(couponInfo.getCouponType().equals("4")){//抽奖券
			holder.coupon_content.setText(couponInfo.getTitle()+"\n"+getPrizeName(couponInfo));
			holder.coupon_type.setText("抽奖券");
		}else {
			if("".equals(couponInfo.getCouponDetail())){
				holder.coupon_content.setText(couponInfo.getTitle());
				holder.coupon_type.setText("优惠券");
			}else{
				holder.coupon_content.setText(couponInfo.getCouponDetail());
				holder.coupon_type.setText("优惠券");
			}
		}
		
		//根据长度确定优惠券内文字的大小
		{
			if (holder.coupon_content.getText().length() >= 9) {
				holder.coupon_content.setTextSize(18);
			} else {
				holder.coupon_content.setTextSize(25);
			}		
		}
		
		// Status badges win first; only for other statuses do the mode and verify type pick the
		// corner. Status "0" is overridden again after the listeners are set.
		if(couponInfo.getUseStatus().equals("2")){//此处为角标显示 已经被核销过了
			holder.verify_type.setBackgroundResource(R.mipmap.already_use_corner);
		}else if(couponInfo.getUseStatus().equals("3")){//还未开始
			holder.verify_type.setBackgroundResource(R.mipmap.no_start_corner);
		}else if(couponInfo.getUseStatus().equals("6")){//已过期
			holder.verify_type.setBackgroundResource(R.mipmap.peridod_pass_corner);
		}else if(couponInfo.getUseStatus().equals("4")){//已驳回
			holder.verify_type.setBackgroundResource(R.mipmap.reject_corner);
		}else if(couponInfo.getUseStatus().equals("7")){//不在优惠时间
			holder.verify_type.setBackgroundResource(R.mipmap.not_discount_time);
		}else if(from==-1||(from==2&&sharecount==0)){//已使用过的优惠券 或 店内且无可同时使用的券
			holder.verify_type.setBackgroundResource(R.mipmap.use_limit_corner);
		}else{
			if(couponInfo.getVerifyType().equals("2")){//核销类型，2:联网核销，1:同桌核销
				if(couponInfo.getIsMyOwn().equals("1")){// 是否是自己店铺 1:客户 2：商家，仅限于客户
					holder.verify_type.setBackgroundResource(R.mipmap.verify_coupon_net);
				}else{
					holder.verify_type.setBackgroundResource(R.mipmap.verify_coupon_net_same_desk);
				}
			}else{
				holder.verify_type.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		// Narrower screens get smaller deadline text: width 720 falls in the first band (10), 900
		// in the second (11), 1080 in the last (13).
		if(screenWidth<=800){
			holder.deadlineTv.setTextSize(10);
		}else if(screenWidth<=960){
			holder.deadlineTv.setTextSize(11);
		}else{
			holder.deadlineTv.setTextSize(13);
		}
		// Dates are shown only in the used-coupon view; a not-yet-started coupon (status "3")
		// shows its full start to end range instead of just the end date.
		if(from==-1){
			holder.deadlineTv.setVisibility(View.VISIBLE);
			if(couponInfo.getUseStatus().equals("3")){
				holder.deadlineTv.setText(couponInfo.getStartTime()+" 至 "+couponInfo.getEndTime());
			}else{
				holder.deadlineTv.setText("有效期至"+couponInfo.getEndTime());
			}
		}else{
			holder.deadlineTv.setVisibility(View.GONE);
		}
		// A row is drawn as usable only outside the used view, with status "1" and not grayed by
		// an exclusive pick; everything else falls to the gray branch at the end.
		if(from!=-1&&couponInfo.getUseStatus().equals("1")&&couponInfo.getIsGray()!=1){// 若为未使用状态且非互斥置灰
			if(from==0){//查看未使用时
				holder.reduceAndPlusLay.setVisibility(View.GONE);
			}else{//外卖或店内， 若可用于-》可以选择
				if(from==1||from==2){
					// Ticked rows get the checked background and colour for their type; unticked
					// ones get the plain background of the same colour.
					if(checkMap.get(position)){
						holder.checkButton.setImageResource(R.mipmap.coupon_checked);
						if(couponInfo.getCouponType().equals("1")){//代金券
							holder.coupon_body_lay.setBackgroundResource(R.mipmap.yellow_coupon_bg_checked);
							holder.coupon_content.setTextColor(context.getResources().getColor(R.color.yellow_cash_coupon));
							holder.coupon_type.setTextColor(context.getResources().getColor(R.color.yellow_cash_coupon));
						}else if(couponInfo.getCouponType().equals("2")){//折扣券
							holder.coupon_body_lay.setBackgroundResource(R.mipmap.green_discount_coupon_checked);
							holder.coupon_content.setTextColor(context.getResources().getColor(R.color.green_coupon_color));
							holder.coupon_type.setTextColor(context.getResources().getColor(R.color.green_coupon_color));
						}
						else if(couponInfo.getCouponType().equals("3")){//实物券
							holder.coupon_body_lay.setBackgroundResource(R.mipmap.purple_thing_coupon_checked);
							holder.coupon_content.setTextColor(context.getResources().getColor(R.color.purple_coupon_color));
							holder.coupon_type.setTextColor(context.getResources().getColor(R.color.purple_coupon_color));
						}					
						else if(couponInfo.getCouponType().equals("4")){//抽奖券
							holder.coupon_body_lay.setBackgroundResource(R.mipmap.prize_coupon_bg_checked);
							holder.coupon_content.setTextColor(context.getResources().getColor(R.color.prize_coupon_color));
							holder.coupon_type.setTextColor(context.getResources().getColor(R.color.prize_coupon_color));							
						}
						else {//无券型
							holder.coupon_body_lay.setBackgroundResource(R.mipmap.no_type_coupon_bg_checked);
							holder.coupon_content.setTextColor(context.getResources().getColor(R.color.notype_coupon_color));
							holder.coupon_type.setTextColor(context.getResources().getColor(R.color.notype_coupon_color));	
						}
						if (initCountMap.get(position) > 1) {// 只有初始值>1时，核销个数控制箭头才会显示
							holder.reduceAndPlusLay.setVisibility(View.VISIBLE);
						} else {
							holder.reduceAndPlusLay.setVisibility(View.GONE);
						}
					}else{
						holder.reduceAndPlusLay.setVisibility(View.GONE);
						holder.checkButton.setImageDrawable(null);
						// 当券可用时 购物车未勾选时
						if(couponInfo.getCouponType().equals("1")){//代金券-》黄色
							holder.coupon_body_lay.setBackgroundResource(R.mipmap.yellow_coupon_bg);
							holder.coupon_content.setTextColor(context.getResources().getColor(R.color.yellow_cash_coupon));
							holder.coupon_type.setTextColor(context.getResources().getColor(R.color.yellow_cash_coupon));							
						}
						else if(couponInfo.getCouponType().equals("2")){//折扣券-》绿色
							holder.coupon_body_lay.setBackgroundResource(R.mipmap.green_discount_coupon);
							holder.coupon_content.setTextColor(context.getResources().getColor(R.color.green_coupon_color));
							holder.coupon_type.setTextColor(context.getResources().getColor(R.color.green_coupon_color));
						}
						else if(couponInfo.getCouponType().equals("3")){//实物券-》紫色
							holder.coupon_body_lay.setBackgroundResource(R.mipmap.purple_thing_coupon);
							holder.coupon_content.setTextColor(context.getResources().getColor(R.color.purple_coupon_color));
							holder.coupon_type.setTextColor(context.getResources().getColor(R.color.purple_coupon_color));
						}					
						
						else if(couponInfo.getCouponType().equals("4")){// 大转盘奖券背景
							holder.coupon_body_lay.setBackgroundResource(R.mipmap.prize_coupon_bg);
							holder.coupon_content.setTextColor(context.getResources().getColor(R.color.prize_coupon_color));
							holder.coupon_type.setTextColor(context.getResources().getColor(R.color.prize_coupon_color));
						}
						else {//无券型
							holder.coupon_body_lay.setBackgroundResource(R.mipmap.no_type_coupon_bg);
							holder.coupon_content.setTextColor(context.getResources().getColor(R.color.notype_coupon_color));
							holder.coupon_type.setTextColor(context.getResources().getColor(R.color.notype_coupon_color));
						}
					}
					// These colours are set back here because a recycled row may have been turned
					// gray by the last branch.
					holder.coupon_count.setTextColor(Color.parseColor("#575757"));
					holder.verify_type.setTextColor(context.getResources().getColor(R.color.blue_corner_mark));
					holder.chosen_count.setTextColor(Color.parseColor("#575757"));
				}else{
					holder.checkButton.setImageDrawable(null);
				}
			}
		}else{ //不可使用
			holder.reduceAndPlusLay.setVisibility(View.GONE);
			
			holder.coupon_content.setTextColor(Color.GRAY);
			holder.coupon_type.setTextColor(Color.GRAY);			
			holder.coupon_count.setTextColor(Color.GRAY);
			holder.verify_type.setTextColor(Color.GRAY);
			holder.chosen_count.setTextColor(Color.GRAY);			
			
			holder.coupon_body_lay.setBackgroundResource(R.mipmap.grey_coupon_bg);
			holder.checkButton.setImageDrawable(null);
		}
		
		// Shows the quantity currently chosen, not the starting count.
		holder.chosen_count.setText(""+countMap.get(position));
		
		// Listeners are replaced on each draw and capture this row's position and bean, so a
		// recycled view acts on the row it currently shows.
		holder.coupon_body_lay.setOnClickListener(new View.OnClickListener() {   //点击券的背景区域
			@Override
			public void onClick(View v) {
				if (from == 1 || (from == 2 && couponInfo.getUseStatus().equals("1"))) {//点外卖 或 店内且券未使用
					if(couponInfo.getUseLimit().equals("1")){//可同时使用
						checkMap.put(position, !checkMap.get(position));//点哪个哪个实现状态改变
					}else{
						// Ticking an exclusive coupon grays and unticks every other exclusive one
						// and ticks this one. Example: sharecount 2 with five coupons, clicking
						// position 3 grays and unticks 2 and 4 and ticks 3. Rows are matched by
						// getId, so any entry sharing this coupon's id is treated as the clicked
						// one.
						if (!checkMap.get(position)) {//其它的都置灰不可用,即几个互斥券，只能使用其中一个
							for (int i = 0; i < mutualList.size(); i++) {
								if (!mutualList.get(i).getId().equals(couponInfo.getId())) {//若非当前券
									mutualList.get(i).setIsGray(1);//显示灰色背景
									if(sharecount>0){
										checkMap.put(sharecount+i, false);
									}else{
										checkMap.put(i, false);//不选
									}
								}else{
									mutualList.get(i).setIsGray(0);//吧灰色背景色改为正常背景色
									checkMap.put(sharecount+i, true);//勾上
								}
							}
							checkMap.put(position, true);//选中当前券
						}else{
							// Unticking the chosen exclusive coupon clears every gray flag and
							// tick among the exclusive ones, so all of them become selectable
							// again.
							for (int i = 0; i < mutualList.size(); i++) {
								if (!mutualList.get(i).getId().equals(couponInfo.getId())) {
									mutualList.get(i).setIsGray(0);
									if(sharecount>0){
										checkMap.put(sharecount+i, false);
									}else{
										checkMap.put(i, false);//设为false该背景依旧正常
									}									
								} else {
									mutualList.get(i).setIsGray(0);
									checkMap.put(sharecount+i, false);//取消勾选
								}
							}
							checkMap.put(position, false);//取消当前券
						}
					}
					
					// Redraw so changed ticks and gray flags appear on every visible row, then
					// post the new total.
					notifyDataSetChanged();
					if (handler != null) {
						Message msg=new Message();
						msg.what=6;
						msg.arg1 = chosenCount();//当前已选张数
						handler.sendMessage(msg);
					}
				}
				
			}
		});
		holder.reduceBtn.setOnClickListener(new View.OnClickListener() {//点减1
			@Override
			public void onClick(View v) {
				int count=countMap.get(position);
				// The quantity never drops below 1 through this button; at count 1 the click does
				// nothing.
				if(count-1>0){
					count-=1;
					countMap.put(position, count);
					notifyDataSetChanged();
					// The total only changes when the row is ticked, since chosenCount skips
					// unticked rows.
					if(checkMap.get(position)){
						if (handler != null) {
							Message msg=new Message();
							msg.what=6;
							msg.arg1 = chosenCount();//获取所有check=true的countmap的value和(即全部已选)
							handler.sendMessage(msg);
						}
					}
				}
			}
		});
		holder.plusBtn.setOnClickListener(new View.OnClickListener() {// 点加1
			@Override
			public void onClick(View v) {
				int count=countMap.get(position);
				// The quantity can't go above the starting count; with a start of 3, presses take
				// it 1 to 2 to 3 and a further press is ignored.
				if(count+1<=initCountMap.get(position)){
					count+=1;
					countMap.put(position, count);
					notifyDataSetChanged();
					if(checkMap.get(position)){
						if (handler != null) {
							Message msg=new Message();
							msg.what=6;
							msg.arg1 = chosenCount();
							handler.sendMessage(msg);
						}
					}
				}
			}
		});
		// This size replaces the one set after the type text, since it runs later on the same
		// view; "￥50元" is 4 characters and gets 26.
		if(holder.coupon_content.getText().toString().length() > 4){
			holder.coupon_content.setTextSize(18);
		}else{
			holder.coupon_content.setTextSize(26);
		}
		
		// Status "0" gets the not-started corner even when an earlier branch chose a different
		// badge.
		if (couponInfo.getUseStatus().equals("0")) {
			holder.verify_type.setBackgroundResource(R.mipmap.no_start_corner);
		}
		// The coupon number is shown for dine-in and both viewing modes, or whenever a row holds
		// one coupon; takeout rows with several show the total instead, such as 共3张.
		if (from==2||from == -1||from==0||initCountMap.get(position)==1) {//店内、查看已使用或未使用、或只有一张时显示券号
			holder.coupon_count.setText("No." + couponInfo.getCouponsValue());
		} else {		
			holder.coupon_count.setText("共" + initCountMap.get(position) + "张");
		}
		//若优惠券包含消费满**可用
		if("".equals(couponInfo.getConsumeAmountLimit())||couponInfo.getConsumeAmountLimit()==null||"0".equals(couponInfo.getConsumeAmountLimit())){
			holder.consumer_limit.setText("任意消费可使用");
		}else {
			holder.consumer_limit.setText("消费满"+ couponInfo.getConsumeAmountLimit()+"元可使用");
		}
		// Any time type other than 1 or 2 is shown as all day.
		if(couponInfo.getTimeType()==1){//timeType  1 仅午餐可用  2仅晚餐可用 3全天可用
			holder.consumer_time_type.setText("仅午餐可用");
		}else if(couponInfo.getTimeType()==2){
			holder.consumer_time_type.setText("仅晚餐可用");
		}else {
			holder.consumer_time_type.setText("全天可用");
		}
		return convertView;
	}
	
	/**
	 * Maps prize level "0" to "9" to its prize name; any other value gives an empty string,
	 * leaving just the title and a trailing line break in the body text.
	 */
	private String getPrizeName(CouponQueryResultBean couponInfo) {
		String levelString ="";
		if (couponInfo.getPrizeLevel().equals("0")) {
			levelString = "特等奖";
		}
		if (couponInfo.getPrizeLevel().equals("1")) {
			levelString = "一等奖";
		}
		if (couponInfo.getPrizeLevel().equals("2")) {
			levelString = "二等奖";
		}
		if (couponInfo.getPrizeLevel().equals("3")) {
			levelString = "三等奖";
		}
		if (couponInfo.getPrizeLevel().equals("4")) {
			levelString = "四等奖";
		}
		if (couponInfo.getPrizeLevel().equals("5")) {
			levelString = "五等奖";
		}
		if (couponInfo.getPrizeLevel().equals("6")) {
			levelString = "六等奖";
		}		
		if (couponInfo.getPrizeLevel().equals("7")) {
			levelString = "七等奖";
		}
		if (couponInfo.getPrizeLevel().equals("8")) {
			levelString = "八等奖";
		}
		if (couponInfo.getPrizeLevel().equals("9")) {
			levelString = "九等奖";
		}		
		return levelString;
	}
	
	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView coupon_content;
		public TextView coupon_type;
		public TextView coupon_count;
		public TextView verify_type;
		public TextView chosen_count;
		public LinearLayout coupon_body_lay;
		public ImageView checkButton;
		public Button reduceBtn;
		public Button plusBtn;
		public LinearLayout reduceAndPlusLay;
		public TextView shareOrNot;
		public TextView deadlineTv;
		public TextView consumer_limit;
		public TextView consumer_time_type;
	}
	
	/**
	 * Sums the chosen quantity over ticked rows: ticks at positions 0 (count 2) and 3 (count 1)
	 * give 3. The result is the arg1 of every message 6.
	 */
	private int chosenCount() {
		int count=0;
		for (int i = 0; i < couponInfos.size(); i++) {
			if(checkMap.get(i)){//若该券被选中
				count+=countMap.get(i);//加上选中券的张数(已选)
			}
		}
		return count;
	}
	
}

/*
 * Shows the coupons handed in by the host activity as one row per group, each with a count, and
 * turns the user's picks back into the individual coupons to redeem. refreshListview reads the
 * list from the host intent. A worker thread then sorts it by end date, splits it by useLimit and
 * keeps one row per group key while counting members in map, and a Handler message builds the
 * VerifyCouponListAdapter on the UI thread. When the confirm button is pressed, onClick reads the
 * adapter's static checkMap and countMap, adds up to count minus one further group members from
 * backupInfoList, and starts ChosenCouponsDoneActivity. A result code of 100 from that activity
 * finishes the host.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.ChosenCouponsDoneActivity;
import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The host activity's intent must carry the coupon list as a Serializable under "usable". Its
 * optional deskNo and deskType extras are passed on when coupons are confirmed.
 */
public class AvailableCouponsFragment extends Fragment implements View.OnClickListener{

	/**
	 * Set in onAttach; refreshListview and onClick read the host intent through it, so neither may
	 * run before the fragment is attached.
	 */
	private Activity activity;
	private ListView couponListView;// 优惠券信息列表
	private VerifyCouponListAdapter verifyCouponListAdapter;// 验证券适配器
	/**
	 * Built anew on each confirm click from the checked rows plus the group members added to them,
	 * and emptied again in onResume.
	 */
	private List<CouponQueryResultBean> verifyBeans;// 被选中的券bean
	private Button confirmChooseBtn;// 选券确认按钮
	// 优惠券信息
	private List<CouponQueryResultBean> couponInfoList;
	
	/**
	 * Coupons whose useLimit is "0"; their rows come after all others. Only ever appended to, here
	 * and in refreshListview.
	 */
	private List<CouponQueryResultBean> mutualInfoList;
	/**
	 * Coupons whose useLimit is anything but "0"; their rows come first, and their row count is
	 * handed to the adapter as shareCount.
	 */
	private List<CouponQueryResultBean> shareInfoList;
	/**
	 * Scratch list reused by both grouping passes: it gathers one representative per group key, is
	 * sorted, copied into the result and then cleared.
	 */
	private List<CouponQueryResultBean> tempInfoList;
	/**
	 * Every coupon from the intent, captured before sorting and grouping, so onClick can find the
	 * group members hidden behind each displayed row; it is also sent on as "allCoupons".
	 */
	private List<CouponQueryResultBean> backupInfoList;
	
	/**
	 * Shown only when the intent supplies an empty list, in place of the list and the button.
	 */
	private LinearLayout noCouponsTip;// 无优惠券时的展示布局
	
	
	// 实例化工厂方法切片
	public static AvailableCouponsFragment newInstance() {
		AvailableCouponsFragment fragment = new AvailableCouponsFragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The four working lists are created here, so refreshListview, which fills them, must not
		// run before this view exists. The confirm button stays hidden until refreshListview finds
		// coupons.
		View rootView = inflater.inflate(R.layout.fragment_available_coupons, container,
				false);
		confirmChooseBtn = (Button) rootView.findViewById(R.id.confirm_choose_btn);
		confirmChooseBtn.setOnClickListener(this);
		couponListView = (ListView) rootView.findViewById(R.id.coupons_listview);
		
		mutualInfoList = new ArrayList<CouponQueryResultBean>();
		shareInfoList = new ArrayList<CouponQueryResultBean>();
		tempInfoList = new ArrayList<CouponQueryResultBean>();
		backupInfoList = new ArrayList<CouponQueryResultBean>();
		noCouponsTip = (LinearLayout) rootView.findViewById(R.id.no_coupon_tip);
		// 在显示数据列表需要将确定按钮隐藏
		confirmChooseBtn.setVisibility(View.GONE);
		return rootView;
	}
	

	/**
	 * Loads the coupons from the host intent and groups them for display. The grouping runs on a
	 * new thread and ends by posting message 1 to handler, which sets the adapter. The caller must
	 * invoke it after onAttach and onCreateView.
	 */
	public void refreshListview(){
		
		couponInfoList = (List<CouponQueryResultBean>) activity
				.getIntent().getExtras().getSerializable("usable");
		// Only a non-null empty list takes this branch: the tip is shown, the list and the button
		// are hidden, and no worker thread starts.
		if (couponInfoList != null && couponInfoList.size() == 0) {
			noCouponsTip.setVisibility(View.VISIBLE);
			couponListView.setVisibility(View.GONE);
			confirmChooseBtn.setVisibility(View.GONE);
		} else {
			confirmChooseBtn.setVisibility(View.VISIBLE);
			couponListView.setVisibility(View.VISIBLE);
			
			// Copied before the worker sorts couponInfoList, so backupInfoList keeps the intent's
			// original order and every individual coupon.
			backupInfoList.addAll(couponInfoList);
			confirmChooseBtn.setVisibility(View.VISIBLE);
			// Sorting and grouping run off the UI thread and touch only fields and beans, never
			// views; the finished list reaches the UI through handler.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Result list: shared-pass rows first, then mutual-pass rows. It replaces
					// couponInfoList at the end.
					List<CouponQueryResultBean> halfList = new ArrayList<CouponQueryResultBean>();
					if (couponInfoList != null && couponInfoList.size() > 0) {
						if (couponInfoList.size() > 1) {
							// A single coupon needs no ordering. Sorting by end date, earliest
							// first, makes the first coupon of each group the soonest to expire,
							// and that first coupon is the one kept as the group's row.
							final SimpleDateFormat sf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Collections.sort(couponInfoList,
									new Comparator<CouponQueryResultBean>() {
										@Override
										public int compare(CouponQueryResultBean b1,
												CouponQueryResultBean b2) {
											Date amount1 = null;
											Date amount2 = null;
											try {
												// Parsed as yyyy-MM-dd; DateFormat.parse reads from
												// the start of the text and need not consume all of
												// it.
												amount1 = sf.parse(b1.getEndTime());
												amount2 = sf.parse(b2.getEndTime());
											} catch (ParseException e) {
												e.printStackTrace();
											}
											// If either date fails to parse, the pair counts as
											// equal, so such coupons keep their relative order in
											// the stable sort.
											if (amount1 != null && amount2 != null) {
												return amount1.compareTo(amount2);
											} else {
												return 0;
											}
										}

									});
						}
						// Splits by useLimit, "0" into mutualInfoList and any other value into
						// shareInfoList; each keeps the end-date order.
						for (int i = 0; i < couponInfoList.size(); i++) {
							CouponQueryResultBean bean = couponInfoList.get(i);
							if (bean.getUseLimit().equals("0")) {
								mutualInfoList.add(bean);
							} else {
								shareInfoList.add(bean);
							}
						}
						tempInfoList.clear();
						// Group key is prefix plus id. The prefix is "netown" for verifyType "2"
						// with isMyOwn "1", "net" for verifyType "2" otherwise, and "face" for any
						// other verifyType. The id is couponDetail when actKeyType is "2";
						// otherwise it is marketingActivityId plus prizeLevel for couponType "4",
						// else marketingActivityId alone. The first coupon with a key enters
						// tempInfoList with count 1 in map, and later ones only raise that count.
						for (int i = 0; i < shareInfoList.size(); i++) {
							CouponQueryResultBean bean = shareInfoList.get(i);
							// 把同组的券放在一起显示
							if (bean.getVerifyType().equals("2")) {
								//同组
								if (bean.getIsMyOwn().equals("1")) {
									//属于自己的
									if (bean.getActKeyType().equals("2")) {
										//红包
										if (!map.containsKey("netown"+ bean.getCouponDetail())) {
												map.put("netown"+ bean.getCouponDetail(), 1);
												tempInfoList.add(bean);
										} else {
											map.put("netown"+ bean.getCouponDetail(),map.get("netown"+ bean.getCouponDetail()) + 1);
										}
									} else {
										//非红包券
										if (!map.containsKey("netown"+ bean.getMarketingActivityId())) {
											// Both arms of the outer marketingActivityId test take
											// the same steps, so only couponType picks the key.
											// Example: two own verifyType "2" coupons of type "4"
											// from activity A at prize level 1 both get key
											// "netown"+"A"+"1", which counts 2 and gives one row.
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (!map.containsKey("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													map.put("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel(),map.get("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel()) + 1);
												}
											}else {
												//其他券
												if (!map.containsKey("netown"+ bean.getMarketingActivityId())) {
													map.put("netown"+ bean.getMarketingActivityId(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("netown"+ bean.getMarketingActivityId(),map.get("netown"+ bean.getMarketingActivityId()) + 1);
												}
											}
										} else {
											//媒介id相同
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (!map.containsKey("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													map.put("netown"
															+ bean.getMarketingActivityId()+ bean.getPrizeLevel(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("netown"
															+ bean.getMarketingActivityId()+ bean.getPrizeLevel(),map.get("netown"
																			+ bean.getMarketingActivityId()
																			+ bean.getPrizeLevel()) + 1);
												}
											}else {
												//其他券
												if (!map.containsKey("netown"+ bean.getMarketingActivityId())) {
													map.put("netown"+ bean.getMarketingActivityId(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("netown"+ bean.getMarketingActivityId(),map.get("netown"+ bean.getMarketingActivityId()) + 1);
												}
											}
											
										}
									}
									// Reorders every row gathered so far so that higher isMyOwn
									// comes first. It runs after each verifyType "2" coupon, and
									// Collections.sort is stable, so ties keep the end-date order.
									// isMyOwn must be numeric text, or Integer.valueOf throws.
									Collections.sort(tempInfoList,
											new Comparator<CouponQueryResultBean>() {
												@Override
												public int compare(
														CouponQueryResultBean b1,
														CouponQueryResultBean b2) {
													Integer amount1 = Integer.valueOf(b1.getIsMyOwn());
													Integer amount2 = Integer.valueOf(b2.getIsMyOwn());
													return amount2.compareTo(amount1);
												}
											});
								} else {
									//非属于自己的
									if (bean.getActKeyType().equals("2")) {
										//红包
										if (!map.containsKey("net"+ bean.getCouponDetail())) {
												map.put("net"+ bean.getCouponDetail(), 1);
												tempInfoList.add(bean);
										} else {
											map.put("net"+ bean.getCouponDetail(),map.get("net"+ bean.getCouponDetail()) + 1);
										}
									} else {
										//非红包券
										if (!map.containsKey("net"+ bean.getMarketingActivityId())) {
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (!map.containsKey("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													map.put("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel(),map.get("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel()) + 1);
												}
											}else {
												//其他券
												if (!map.containsKey("net"+ bean.getMarketingActivityId())) {
													map.put("net"+ bean.getMarketingActivityId(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("net"+ bean.getMarketingActivityId(),map.get("net"+ bean.getMarketingActivityId()) + 1);
												}
											}
										} else {
											//媒介id相同
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (!map.containsKey("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													map.put("net"
															+ bean.getMarketingActivityId()+ bean.getPrizeLevel(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("net"
															+ bean.getMarketingActivityId()+ bean.getPrizeLevel(),map.get("net"
																			+ bean.getMarketingActivityId()
																			+ bean.getPrizeLevel()) + 1);
												}
											}else {
												//其他券
												if (!map.containsKey("net"+ bean.getMarketingActivityId())) {
													map.put("net"+ bean.getMarketingActivityId(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("net"+ bean.getMarketingActivityId(),map.get("net"+ bean.getMarketingActivityId()) + 1);
												}
											}
											
										}
									}
									Collections.sort(tempInfoList,
											new Comparator<CouponQueryResultBean>() {
												@Override
												public int compare(
														CouponQueryResultBean b1,
														CouponQueryResultBean b2) {
													Integer amount1 = Integer.valueOf(b1.getIsMyOwn());
													Integer amount2 = Integer.valueOf(b2.getIsMyOwn());
													return amount2.compareTo(amount1);
												}
											});

								}
							} else {
								//扫头像
								//把同组的券放在一起显示
								if (bean.getActKeyType().equals("2")) {
									//红包
									if (!map.containsKey("face"+ bean.getCouponDetail())) {
											map.put("face"+ bean.getCouponDetail(), 1);
											tempInfoList.add(bean);
									} else {
										map.put("face"+ bean.getCouponDetail(),map.get("face"+ bean.getCouponDetail()) + 1);
									}
								} else {
									//非红包券
									if (!map.containsKey("face"+ bean.getMarketingActivityId())) {
										if (bean.getCouponType().equals("4")) {
											//换购券
											if (!map.containsKey("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
												map.put("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel(), 1);
												tempInfoList.add(bean);
											} else {
												map.put("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel(),map.get("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel()) + 1);
											}
										}else {
											//其他券
											if (!map.containsKey("face"+ bean.getMarketingActivityId())) {
												map.put("face"+ bean.getMarketingActivityId(), 1);
												tempInfoList.add(bean);
											} else {
												map.put("face"+ bean.getMarketingActivityId(),map.get("face"+ bean.getMarketingActivityId()) + 1);
											}
										}
									} else {
										//媒介id相同
										if (bean.getCouponType().equals("4")) {
											//换购券
											if (!map.containsKey("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
												map.put("face"
														+ bean.getMarketingActivityId()+ bean.getPrizeLevel(), 1);
												tempInfoList.add(bean);
											} else {
												map.put("face"
														+ bean.getMarketingActivityId()+ bean.getPrizeLevel(),map.get("face"
																		+ bean.getMarketingActivityId()
																		+ bean.getPrizeLevel()) + 1);
											}
										}else {
											//其他券
											if (!map.containsKey("face"+ bean.getMarketingActivityId())) {
												map.put("face"+ bean.getMarketingActivityId(), 1);
												tempInfoList.add(bean);
											} else {
												map.put("face"+ bean.getMarketingActivityId(),map.get("face"+ bean.getMarketingActivityId()) + 1);
											}
										}
										
									}
								}
							}
						}

						// Final order for this pass is verifyType descending as a number, so "2"
						// rows precede lower values. The stable sort keeps the isMyOwn and
						// end-date order inside each verifyType.
						Collections.sort(tempInfoList,
								new Comparator<CouponQueryResultBean>() {
									@Override
									public int compare(CouponQueryResultBean b1,
											CouponQueryResultBean b2) {
										Integer amount1 = Integer.valueOf(b1.getVerifyType());
										Integer amount2 = Integer.valueOf(b2.getVerifyType());
										return amount2.compareTo(amount1);
									}
								});
						// Number of rows built from shared coupons. It is sent as arg1 and passed
						// to the adapter; rows at positions below it come from shareInfoList.
						int shareCount = tempInfoList.size();
						halfList.addAll(tempInfoList);

						// map is not cleared between passes, so a mutual coupon whose key already
						// appeared among the shared coupons is counted into that shared row and
						// gets no row of its own.
						tempInfoList.clear();

						//随着机制不可用的情况
						for (int i = 0; i < mutualInfoList.size(); i++) {
							// Uses the same keying, counting and sorts as the shared pass, applied
							// to the coupons whose useLimit is "0".
							CouponQueryResultBean bean = mutualInfoList.get(i);
							// 把同组的券放在一起显示
							if (bean.getVerifyType().equals("2")) {
								//同组
								if (bean.getIsMyOwn().equals("1")) {
									//属于自己的
									if (bean.getActKeyType().equals("2")) {
										//红包
										if (!map.containsKey("netown"+ bean.getCouponDetail())) {
												map.put("netown"+ bean.getCouponDetail(), 1);
												tempInfoList.add(bean);
										} else {
											map.put("netown"+ bean.getCouponDetail(),map.get("netown"+ bean.getCouponDetail()) + 1);
										}
									} else {
										//非红包券
										if (!map.containsKey("netown"+ bean.getMarketingActivityId())) {
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (!map.containsKey("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													map.put("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel(),map.get("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel()) + 1);
												}
											}else {
												//其他券
												if (!map.containsKey("netown"+ bean.getMarketingActivityId())) {
													map.put("netown"+ bean.getMarketingActivityId(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("netown"+ bean.getMarketingActivityId(),map.get("net"+ bean.getMarketingActivityId()) + 1);
												}
											}
										} else {
											//媒介id相同
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (!map.containsKey("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													map.put("netown"
															+ bean.getMarketingActivityId()+ bean.getPrizeLevel(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("netown"
															+ bean.getMarketingActivityId()+ bean.getPrizeLevel(),map.get("netown"
																			+ bean.getMarketingActivityId()
																			+ bean.getPrizeLevel()) + 1);
												}
											}else {
												//其他券
												if (!map.containsKey("netown"+ bean.getMarketingActivityId())) {
													map.put("netown"+ bean.getMarketingActivityId(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("netown"+ bean.getMarketingActivityId(),map.get("netown"+ bean.getMarketingActivityId()) + 1);
												}
											}
											
										}
									}
									Collections.sort(tempInfoList,
											new Comparator<CouponQueryResultBean>() {
												@Override
												public int compare(
														CouponQueryResultBean b1,
														CouponQueryResultBean b2) {
													Integer amount1 = Integer.valueOf(b1.getIsMyOwn());
													Integer amount2 = Integer.valueOf(b2.getIsMyOwn());
													return amount2.compareTo(amount1);
												}
											});
								} else {
									//非属于自己的
									if (bean.getActKeyType().equals("2")) {
										//红包
										if (!map.containsKey("net"+ bean.getCouponDetail())) {
												map.put("net"+ bean.getCouponDetail(), 1);
												tempInfoList.add(bean);
										} else {
											map.put("net"+ bean.getCouponDetail(),map.get("net"+ bean.getCouponDetail()) + 1);
										}
									} else {
										//非红包券
										if (!map.containsKey("net"+ bean.getMarketingActivityId())) {
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (!map.containsKey("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													map.put("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel(),map.get("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel()) + 1);
												}
											}else {
												//其他券
												if (!map.containsKey("net"+ bean.getMarketingActivityId())) {
													map.put("net"+ bean.getMarketingActivityId(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("net"+ bean.getMarketingActivityId(),map.get("net"+ bean.getMarketingActivityId()) + 1);
												}
											}
										} else {
											//媒介id相同
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (!map.containsKey("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													map.put("net"
															+ bean.getMarketingActivityId()+ bean.getPrizeLevel(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("net"
															+ bean.getMarketingActivityId()+ bean.getPrizeLevel(),map.get("net"
																			+ bean.getMarketingActivityId()
																			+ bean.getPrizeLevel()) + 1);
												}
											}else {
												//其他券
												if (!map.containsKey("net"+ bean.getMarketingActivityId())) {
													map.put("net"+ bean.getMarketingActivityId(), 1);
													tempInfoList.add(bean);
												} else {
													map.put("net"+ bean.getMarketingActivityId(),map.get("net"+ bean.getMarketingActivityId()) + 1);
												}
											}
											
										}
									}
									Collections.sort(tempInfoList,
											new Comparator<CouponQueryResultBean>() {
												@Override
												public int compare(
														CouponQueryResultBean b1,
														CouponQueryResultBean b2) {
													Integer amount1 = Integer.valueOf(b1.getIsMyOwn());
													Integer amount2 = Integer.valueOf(b2.getIsMyOwn());
													return amount2.compareTo(amount1);
												}
											});

								}
							} else {
								//扫头像
								//把同组的券放在一起显示
								if (bean.getActKeyType().equals("2")) {
									//红包
									if (!map.containsKey("face"+ bean.getCouponDetail())) {
											map.put("face"+ bean.getCouponDetail(), 1);
											tempInfoList.add(bean);
									} else {
										map.put("face"+ bean.getCouponDetail(),map.get("face"+ bean.getCouponDetail()) + 1);
									}
								} else {
									//非红包券
									if (!map.containsKey("face"+ bean.getMarketingActivityId())) {
										if (bean.getCouponType().equals("4")) {
											//换购券
											if (!map.containsKey("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
												map.put("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel(), 1);
												tempInfoList.add(bean);
											} else {
												map.put("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel(),map.get("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel()) + 1);
											}
										}else {
											//其他券
											if (!map.containsKey("face"+ bean.getMarketingActivityId())) {
												map.put("face"+ bean.getMarketingActivityId(), 1);
												tempInfoList.add(bean);
											} else {
												map.put("face"+ bean.getMarketingActivityId(),map.get("face"+ bean.getMarketingActivityId()) + 1);
											}
										}
									} else {
										//媒介id相同
										if (bean.getCouponType().equals("4")) {
											//换购券
											if (!map.containsKey("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
												map.put("face"
														+ bean.getMarketingActivityId()+ bean.getPrizeLevel(), 1);
												tempInfoList.add(bean);
											} else {
												map.put("face"
														+ bean.getMarketingActivityId()+ bean.getPrizeLevel(),map.get("face"
																		+ bean.getMarketingActivityId()
																		+ bean.getPrizeLevel()) + 1);
											}
										}else {
											//其他券
											if (!map.containsKey("face"+ bean.getMarketingActivityId())) {
												map.put("face"+ bean.getMarketingActivityId(), 1);
												tempInfoList.add(bean);
											} else {
												map.put("face"+ bean.getMarketingActivityId(),map.get("face"+ bean.getMarketingActivityId()) + 1);
											}
										}
										
									}
								}
							}
						}

						// Mutual rows are ordered like the shared ones, then appended after them.
						Collections.sort(tempInfoList,
								new Comparator<CouponQueryResultBean>() {
									@Override
									public int compare(CouponQueryResultBean b1,
											CouponQueryResultBean b2) {
										Integer amount1 = Integer.valueOf(b1.getVerifyType());
										Integer amount2 = Integer.valueOf(b2.getVerifyType());
										return amount2.compareTo(amount1);
									}
								});
						halfList.addAll(tempInfoList);
						// From here couponInfoList holds only the representative rows; the
						// adapter, the handler and onClick all index this list by row position.
						couponInfoList = halfList;
						// Copies each row's group size from map into the bean's count, as text.
						// Each row is looked up by the same key it was stored under, so for rows
						// built above the lookup succeeds and the "1" fallback does not apply.
						for (int i = 0; i < couponInfoList.size(); i++) {
							CouponQueryResultBean bean = couponInfoList.get(i);
							// 把同组的券放在一起显示
							if (bean.getVerifyType().equals("2")) {
								//同组
								if (bean.getIsMyOwn().equals("1")) {
									//属于自己的
									if (bean.getActKeyType().equals("2")) {
										//红包
										if (map.containsKey("netown"+ bean.getCouponDetail()))
											bean.setCount(String.valueOf(map.get("netown"+ bean.getCouponDetail())));
										else
											bean.setCount("1");
									} else {
										//非红包券
										if (!map.containsKey("netown"+ bean.getMarketingActivityId())) {
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (map.containsKey("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													// Example: for a row whose key "netown"+"A"+"1" was
													// counted twice, the row's count becomes "2".
													bean.setCount(String.valueOf(map.get("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel())));
												} else {
													bean.setCount("1");
												}
											}else {
												//其他券
												if (map.containsKey("netown"+ bean.getMarketingActivityId()))
													bean.setCount(String
															.valueOf(map.get("netown"
																	+ bean.getMarketingActivityId())));
												else
													bean.setCount("1");
											}
										} else {
											//媒介id相同
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (map.containsKey("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													bean.setCount(String.valueOf(map.get("netown"+ bean.getMarketingActivityId() + bean.getPrizeLevel())));
												} else {
													bean.setCount("1");
												}
											}else {
												//其他券
												if (map.containsKey("netown"+ bean.getMarketingActivityId()))
													bean.setCount(String
															.valueOf(map.get("netown"
																	+ bean.getMarketingActivityId())));
												else
													bean.setCount("1");
											}
											
										}
									}
								} else {
									//非属于自己的
									if (bean.getActKeyType().equals("2")) {
										//红包
										if (map.containsKey("net"+ bean.getCouponDetail()))
											bean.setCount(String.valueOf(map.get("net"+ bean.getCouponDetail())));
										else
											bean.setCount("1");
									} else {
										//非红包券
										if (!map.containsKey("net"+ bean.getMarketingActivityId())) {
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (map.containsKey("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													bean.setCount(String.valueOf(map.get("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel())));
												} else {
													bean.setCount("1");
												}
											}else {
												//其他券
												if (map.containsKey("net"+ bean.getMarketingActivityId()))
													bean.setCount(String
															.valueOf(map.get("net"
																	+ bean.getMarketingActivityId())));
												else
													bean.setCount("1");
											}
										} else {
											//媒介id相同
											if (bean.getCouponType().equals("4")) {
												//换购券
												if (map.containsKey("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
													bean.setCount(String.valueOf(map.get("net"+ bean.getMarketingActivityId() + bean.getPrizeLevel())));
												} else {
													bean.setCount("1");
												}
											}else {
												//其他券
												if (map.containsKey("net"+ bean.getMarketingActivityId()))
													bean.setCount(String
															.valueOf(map.get("net"
																	+ bean.getMarketingActivityId())));
												else
													bean.setCount("1");
											}
											
										}
									}
								}
							} else {
								//扫头像
								if (bean.getActKeyType().equals("2")) {
									//红包
									if (map.containsKey("face"+ bean.getCouponDetail()))
										bean.setCount(String.valueOf(map.get("face"+ bean.getCouponDetail())));
									else
										bean.setCount("1");
								} else {
									//非红包券
									if (!map.containsKey("face"+ bean.getMarketingActivityId())) {
										if (bean.getCouponType().equals("4")) {
											//换购券
											if (map.containsKey("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
												bean.setCount(String.valueOf(map.get("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel())));
											} else {
												bean.setCount("1");
											}
										}else {
											//其他券
											if (map.containsKey("face"+ bean.getMarketingActivityId()))
												bean.setCount(String
														.valueOf(map.get("face"
																+ bean.getMarketingActivityId())));
											else
												bean.setCount("1");
										}
									} else {
										//媒介id相同
										if (bean.getCouponType().equals("4")) {
											//换购券
											if (map.containsKey("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel())) {
												bean.setCount(String.valueOf(map.get("face"+ bean.getMarketingActivityId() + bean.getPrizeLevel())));
											} else {
												bean.setCount("1");
											}
										}else {
											//其他券
											if (map.containsKey("face"+ bean.getMarketingActivityId()))
												bean.setCount(String
														.valueOf(map.get("face"
																+ bean.getMarketingActivityId())));
											else
												bean.setCount("1");
										}
										
									}
								}
							}
						}

						// what 1 tells handler to build the adapter, and arg1 carries shareCount.
						// The message is sent only when the list had at least one coupon.
						Message msg = new Message();
						msg.what = 1;
						msg.arg1 = shareCount;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
		
	}

	/**
	 * Bound to the Looper of the thread that creates the fragment. handleMessage touches views, so
	 * that thread must be the UI thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Skips setting an adapter when grouping produced no rows. The adapter receives
				// the grouped list, the constant 1, shareCount and this handler, so it can post
				// messages back here.
				if (couponInfoList != null && couponInfoList.size() > 0) {
					// 实例化处理好的列表适配器,
					verifyCouponListAdapter = new VerifyCouponListAdapter(
							getActivity(), couponInfoList, 1, msg.arg1,handler);
					couponListView.setAdapter(verifyCouponListAdapter);
				}
				break;
				
			// Labels the button from arg1; for example, arg1 3 gives 确定(共3张), and zero or less
			// shows 确定 alone.
			case 6:
				if (msg.arg1 > 0) {
					confirmChooseBtn.setText("确定" + "(共" + msg.arg1 + "张)");
				} else {
					confirmChooseBtn.setText("确定");
				}
			
			// case 6 has no break, so it falls into this default, which only breaks.
			default:
				break;
			}
		};
	};

	//使用Map作为分组的计数器
	private HashMap<String,Integer> map = new HashMap<String,Integer>();
	/**
	 * Only the confirm button is handled. It collects the picked rows, expands each into the
	 * wanted number of coupons from its group, and hands them to ChosenCouponsDoneActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_choose_btn:
			verifyBeans = new ArrayList<CouponQueryResultBean>();
			// Both maps are static fields of the adapter, keyed by row position in couponInfoList:
			// checkMap marks picked rows, and countMap holds how many coupons of each row's group
			// are wanted.
			HashMap<Integer,Boolean> checkMap =  VerifyCouponListAdapter.checkMap;
			HashMap<Integer,Integer> countMap = VerifyCouponListAdapter.countMap;
			// HashMap key order is not position order, so verifyBeans follows the map's iteration
			// order rather than the list's.
			for (int position: checkMap.keySet()) {
				if (checkMap.get(position)) {
					CouponQueryResultBean bean = couponInfoList.get(position);
					// The bean's count is overwritten with the wanted number, which below decides
					// how many group members to add.
					bean.setCount(""+countMap.get(position));
					verifyBeans.add(bean);
				}
			}
			if (verifyBeans.size() == 0) {
				UITools.Toast("您还没有选中任何优惠券");
			} else {
				
				// The loop bound is the number of picked rows. Group members are appended after
				// those rows, so indexes below the bound still reach picked rows and the added
				// members are never expanded themselves.
				List<CouponQueryResultBean> tempBeans = new ArrayList<CouponQueryResultBean>();
				tempBeans.addAll(verifyBeans);
				for (int i = 0; i < tempBeans.size(); i++) {
					CouponQueryResultBean bean = verifyBeans.get(i);
					// A red packet's group members match on couponDetail, verifyType and isMyOwn,
					// and have a different id.
					if (bean.getActKeyType().equals("2")) {
						List<CouponQueryResultBean> temp = new ArrayList<CouponQueryResultBean>();
						for (int j = 0; j < backupInfoList.size(); j++) {
							//差集,找到没有选中的优惠券，添加进去
							if (backupInfoList.get(j).getCouponDetail().equals(bean.getCouponDetail()) && !backupInfoList.get(j).getId().equals(bean.getId())&& backupInfoList.get(j).getVerifyType().equals(bean.getVerifyType()) && backupInfoList.get(j).getIsMyOwn().equals(bean.getIsMyOwn())) {
								temp.add(backupInfoList.get(j));
							}
						}
						
						if (temp.size() > 0) {
							// Members are added only when more than one coupon is wanted. With one
							// match it is added whatever the count; with several, the first count
							// minus one in backupInfoList order are added. Example: count 3 with
							// four matches adds two, giving three coupons for the row.
							if (Integer.parseInt(bean.getCount()) > 1) {
								if (temp.size() == 1) {
									verifyBeans.addAll(temp);
								}
								if (temp.size() > 1) {
									verifyBeans.addAll(temp.subList(0, Integer.parseInt(bean.getCount()) - 1));
								}
								
							}
						}
					} else {
						List<CouponQueryResultBean> temp = new ArrayList<CouponQueryResultBean>();
						for (int j = 0; j < backupInfoList.size(); j++) {
							//差集,找到没有选中的优惠券，添加进去
							if (bean.getCouponType().equals("4")) {
								// For couponType "4", members share prizeLevel,
								// marketingActivityId, verifyType and isMyOwn with the picked
								// coupon but have a different id.
								if (backupInfoList.get(j).getPrizeLevel().equals(bean.getPrizeLevel()) && !backupInfoList.get(j).getId().equals(bean.getId())&& backupInfoList.get(j).getVerifyType().equals(bean.getVerifyType())  && backupInfoList.get(j).getMarketingActivityId().equals(bean.getMarketingActivityId()) && backupInfoList.get(j).getIsMyOwn().equals(bean.getIsMyOwn())) {
									temp.add(backupInfoList.get(j));
								}
							} else {
								// For other types, members share marketingActivityId, verifyType
								// and isMyOwn, have a different id, and are not type "4", so swap
								// coupons of the same activity stay out.
								if (backupInfoList.get(j).getMarketingActivityId().equals(bean.getMarketingActivityId()) && !backupInfoList.get(j).getId().equals(bean.getId())&& backupInfoList.get(j).getVerifyType().equals(bean.getVerifyType()) && backupInfoList.get(j).getIsMyOwn().equals(bean.getIsMyOwn()) && !backupInfoList.get(j).getCouponType().equals("4")) {
									temp.add(backupInfoList.get(j));
								}
							}
						}
						
						if (temp.size() > 0) {
							// Same rule as the red-packet branch: more than one wanted, then one
							// match is added alone, or the first count minus one of several.
							if (Integer.parseInt(bean.getCount()) > 1) {
								if (temp.size() == 1) {
									verifyBeans.addAll(temp);
								}
								if (temp.size() > 1) {
									verifyBeans.addAll(temp.subList(0, Integer.parseInt(bean.getCount()) - 1));
								}
								
							}
						}
					}
				}
				Intent intent = new Intent(getActivity(),
						ChosenCouponsDoneActivity.class);
				// coupons holds the picked rows plus their added members; allCoupons holds the
				// ungrouped list.
				intent.putExtra("coupons", (Serializable) verifyBeans);

				intent.putExtra("allCoupons", (Serializable) backupInfoList);
				String deskNo = activity.getIntent().getStringExtra("deskNo");
				// deskNo and deskType are forwarded only when present and non-empty.
				if (deskNo != null && !deskNo.equals("")) {
					intent.putExtra("deskNo", deskNo);
				}
				String deskType = activity.getIntent().getStringExtra("deskType");
				if (deskType != null && !deskType.equals("")) {
					intent.putExtra("deskType", deskType);
				}
				// This screen always sends phoneOrValue as "1".
				intent.putExtra("phoneOrValue", "1");
				// Request code 1 pairs with onActivityResult, which finishes the host when the
				// result code is 100.
				startActivityForResult(intent, 1);
			}
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clears the last selection when the fragment comes back, so the next confirm click builds
		// verifyBeans from scratch. The null check covers a resume before any click.
		if (verifyBeans != null) {
			if (verifyBeans.size() > 0) {
				verifyBeans.clear();
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code leaves the host open, so the user can pick again.
		if (requestCode == 1 && resultCode == 100) {
			getActivity().finish();
		}

	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for refreshListview and onClick, which read the host's intent through it.
		this.activity = activity;
	}
}

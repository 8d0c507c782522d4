/*
 * Shows the confirmation screen after a dish return, a cash refund or an order cancellation,
 * choosing the title and texts from the "from" extra of the launching Intent. onCreate binds the
 * views in initView and then fills them in initData, so every view field is set before any text is
 * written. For the dish and cash sources, initData splits the reduced dishes of the parcelled
 * OrderInfo into main and sub dishes, sorts them and hands the merged list to
 * CancelledDishAdapter. Returned coupons from the "backCoupons" extra are joined into one line.
 * The detail button and the back key both report RESULT_OK, and the button may first open an order
 * detail screen chosen by industry id and order type.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.adapter.CancelledDishAdapter;
import com.valmezo.android.ggsj.beach.BeachOrderDetailActivity;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 取消订单成功和取消菜品成功的界面
 * 
 */
public class CancelOrderOrDishSuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_cancel_order_or_dish_success;
	private TextView tv_cancel_order_or_dish_describe;
	private TextView tv_view_order_detail; // 查看详情
	/**
	 * Launch source from the "from" extra; it picks the branch in initData and, together with
	 * secondaryFrom, decides whether onClick opens a detail screen.
	 */
	private String from;
	/**
	 * Parcelled order, set only for the dish and cash sources or when secondaryFrom is
	 * "order_list"; onClick reads its id and type for the non-"31" detail Intent.
	 */
	private OrderInfo orderInfo;
	private NoScrollListView lv_cancel_order_dish;
	/**
	 * Reduced dishes whose orderDishListId is empty, which the code treats as main dishes.
	 */
	private List<OrderDetailDishList> reduceMainDishes;
	/**
	 * Reduced dishes that carry a parent id in orderDishListId.
	 */
	private List<OrderDetailDishList> reduceSubDishes;
	/**
	 * List shown by the adapter: the sorted main dishes first, then the sub dishes whose parent
	 * was not itself returned.
	 */
	private List<OrderDetailDishList> orderDetailAllDishLists;
	/**
	 * Amount text from the "money" extra, inserted as-is after "￥" in the description.
	 */
	private String money;
	private LinearLayout ll_cancel_order_dish;
	private TextView tv_type_refundDish;
	private String secondaryFrom;

	private TextView tvCancelDiscountDisable;
	private LinearLayout llDiableDiscount;
	private List<DisableDiscountBean> backCoupons;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order_or_dish_success);
		initView();
		initData();
	}

	private void initView() {
		tv_cancel_order_or_dish_success = (TextView) findViewById(R.id.tv_cancel_order_or_dish_success);
		tv_cancel_order_or_dish_describe = (TextView) findViewById(R.id.tv_cancel_order_or_dish_describe);
		tvCancelDiscountDisable = (TextView)findViewById(R.id.tv_cancel_discount_disable);
		llDiableDiscount = (LinearLayout) findViewById(R.id.ll_disable_discount);
		tv_type_refundDish = (TextView) findViewById(R.id.tv_type_refundDish);
		// 查看详情
		tv_view_order_detail = (TextView) findViewById(R.id.tv_view_order_detail);
		lv_cancel_order_dish = (NoScrollListView) findViewById(R.id.lv_cancel_order_dish);
		ll_cancel_order_dish = (LinearLayout) findViewById(R.id.ll_cancel_order_dish);
		tv_view_order_detail.setOnClickListener(this);
		back_img.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		money = intent.getStringExtra("money");
		secondaryFrom = intent.getStringExtra("secondary_from");
		reduceMainDishes = new ArrayList<>();
		reduceSubDishes = new ArrayList<OrderDetailDishList>();
		orderDetailAllDishLists = new ArrayList<OrderDetailDishList>();
		// The dish-return and cash-refund sources share the dish list; only the title and the end
		// of the description differ.
		if ("CancelOrderDishActivity".equals(from) || "CancelOrderCashActivity".equals(from)) {  //取消菜品
            ll_cancel_order_dish.setVisibility(View.VISIBLE);
            // The loop below iterates getReduceDishList, so this branch relies on the "orderInfo"
            // extra being present.
            orderInfo = (OrderInfo) intent.getParcelableExtra("orderInfo");// 订单信息
            if(("CancelOrderCashActivity".equals(from)))
            {
                this.setTitle("退款");
                tv_cancel_order_or_dish_describe.setText(CartingToDeliveryUtils.getInstance(null).orderCash + "￥" + money + "将退还至顾客的账户");
            }
            else
            {
                this.setTitle("退菜");
                tv_cancel_order_or_dish_describe.setText(CartingToDeliveryUtils.getInstance(null).orderCash + "￥" + money + "已从订单中扣除");
            }

			tv_cancel_order_or_dish_success.setText(CartingToDeliveryUtils.getInstance(null).refundDish + "成功");
			tv_type_refundDish.setText(CartingToDeliveryUtils.getInstance(null).refundDish);
			// 区分出主菜品和子菜品
			for (OrderDetailDishList reduceDish : orderInfo.getReduceDishList()) {
				// TextUtils.isEmpty treats both null and "" as no parent, so either makes the dish
				// a main dish.
				if (!TextUtils.isEmpty(reduceDish.getOrderDishListId())) {  //有父菜品id，是子菜品
					reduceSubDishes.add(reduceDish);
				} else {
					reduceMainDishes.add(reduceDish);
				}
			}
			// 先遍历所有主菜品
			for (OrderDetailDishList mainDish : reduceMainDishes) {
				orderDetailAllDishLists.add(mainDish);
			}
			// 对所有主菜品排序
			Collections.sort(orderDetailAllDishLists, new Comparator<OrderDetailDishList>() {
				@Override
				public int compare(OrderDetailDishList b1, OrderDetailDishList b2) {
					Integer amount1 = b1.getGroupType();
					Integer amount2 = b2.getGroupType();
					return amount2.compareTo(amount1);
				}
			});
			// Sub dishes are ordered by parent id so children of one parent sit together; the ids
			// are non-empty after the split above. The comparison works on strings, so "10" sorts
			// before "9".
			Collections.sort(reduceSubDishes, new Comparator<OrderDetailDishList>() {
				@Override
				public int compare(OrderDetailDishList b1, OrderDetailDishList b2) {
					String parentId1 = b1.getOrderDishListId();
					String parentId2 = b2.getOrderDishListId();
					return parentId1.compareTo(parentId2);
				}
			});
			// 再遍历所有子菜品
			for (OrderDetailDishList subDish : reduceSubDishes) {
				// count is the number of returned main dishes whose dishListId matches this sub
				// dish's parent id. Example: mains "7" and "8", sub dishes with parents "7" and
				// "9": the "7" child is dropped, the "9" child is appended after the mains.
				int count = 0;
				for (OrderDetailDishList mainDish : reduceMainDishes) { // 如果父菜品id等于主菜品id，说明主菜品也退货了，那么只显示主菜品
					if (mainDish.getDishListId().equals(subDish.getOrderDishListId())) {
						count++;
					}
				}
				if (count == 0) {
					orderDetailAllDishLists.add(subDish);
				}
			}
			CancelledDishAdapter cancelOrderDishAdapter = new CancelledDishAdapter(this, orderDetailAllDishLists);
			lv_cancel_order_dish.setAdapter(cancelOrderDishAdapter);

		}else if ("hadPay".equals(from)) {
			this.setTitle("取消成功");
			tv_cancel_order_or_dish_success.setText("订单已取消");
			LoginValueUtils utils = new LoginValueUtils();
			if ("31".equals(utils.getIndustryId())) {
				tv_cancel_order_or_dish_describe.setVisibility(View.GONE);
			} else {
				tv_cancel_order_or_dish_describe.setText(CartingToDeliveryUtils.getInstance(null).orderCash + "￥" + money + "将退还到顾客账户");
			}
			tv_view_order_detail.setText("查看详情");
			ll_cancel_order_dish.setVisibility(View.GONE);
		} else if ("noPay".equals(from)) {
			this.setTitle("取消成功");
			tv_cancel_order_or_dish_success.setText("订单已取消");
			tv_cancel_order_or_dish_describe.setVisibility(View.GONE);
			tv_view_order_detail.setText("查看详情");
			ll_cancel_order_dish.setVisibility(View.GONE);
		} 

		// Order-list launches also carry OrderInfo, so onClick can read the order id and type for
		// the hadPay and noPay sources.
		if("order_list".equals(secondaryFrom))
		{
			orderInfo = (OrderInfo) intent.getParcelableExtra("orderInfo"); // 订单信息

		}
		// The coupon row's visibility is changed only when the extra exists; without it the
		// layout's default stays.
		if (getIntent().hasExtra("backCoupons")) {
			backCoupons = (List<DisableDiscountBean>) getIntent().getSerializableExtra("backCoupons");
			if (backCoupons != null && backCoupons.size() > 0) {
				llDiableDiscount.setVisibility(View.VISIBLE);
				StringBuffer s = new StringBuffer();
				for (DisableDiscountBean bean : backCoupons) {
					// The separator goes before every entry but the first: entries (2, 10) and (1,
					// 5) give "2张10元代金券、1张5元代金券".
					if (!TextUtils.isEmpty(s)) {
						s.append("、");
					}
					s.append(bean.getNum() + "张" + bean.getAmount() + "元代金券");
				}
				tvCancelDiscountDisable.setText("顾客领取的" + s.toString());
			} else {
				llDiableDiscount.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_view_order_detail:

			// The result is set before leaving, so the caller receives RESULT_OK whichever route
			// is taken.
			setResult(RESULT_OK);
			Intent intent = new Intent();

			// A detail screen opens only for the dish and cash sources or the two order-list
			// secondary sources; any other launch just finishes.
			if ("CancelOrderDishActivity".equals(from) || "CancelOrderCashActivity".equals(from) || "order_list".equals(secondaryFrom) || "hospital_order_list".equals(secondaryFrom)) {
				//医院
				if (TextUtils.equals(new LoginValueUtils().getIndustryId(), "31")) {
					// Booked orders pass batchId and others pass orderId, each falling back to an
					// empty string when absent; the hasExtra guard means the default true of
					// getBooleanExtra never decides the branch.
					if (getIntent().hasExtra("isBook") && getIntent().getBooleanExtra("isBook", true)) {
						intent.putExtra("batchId", getIntent().hasExtra("batchId") ? getIntent().getStringExtra("batchId") : "");
					} else {
						intent.putExtra("orderId", getIntent().hasExtra("orderId") ? getIntent().getStringExtra("orderId") : "");
					}
					intent.setClass(CancelOrderOrDishSuccessActivity.this, HospitalOrderDetailActivity.class);
				} else {
					// Order type "5" goes to BeachOrderDetailActivity under the key "orderId",
					// every other type to OrderDetailActivity under "order_num".
					// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance of
					// the target in the task.
					if (!"5".equals(orderInfo.getOrderType())) {//其他行业
	                    intent.putExtra("order_num", orderInfo.getOrderId());
	                    intent.setClass(CancelOrderOrDishSuccessActivity.this, OrderDetailActivity.class);
	                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					} else {//沙滩
	                    intent.putExtra("orderId", orderInfo.getOrderId());
	                    intent.setClass(CancelOrderOrDishSuccessActivity.this, BeachOrderDetailActivity.class);
	                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
                }
                startActivity(intent);
                finish();
			} else {
				finish();
			}
			// 继续执行返回时的处理
		case R.id.back_img:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key reports the same RESULT_OK as the back image and the detail button.
		setResult(RESULT_OK);
		finish();
	}
}

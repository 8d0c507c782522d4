/*
 * Models one round of ordering, either the first order or a single add-on, as print data: order
 * ID, time, device, operator, remarks and a list of DishDetail entries. Three constructors adapt
 * source beans. The OrderInfo constructor copies every header field, while the HospitalOrderDetail
 * and BatchOrder constructors merge their per-meal-time dish groups into one list through
 * addTimeDishes. All paths end in addDishes, which converts each dish together with its sub-dishes
 * and set-meal items. copySubOrderInfo returns an independent copy through a Gson JSON round trip.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 打印数据中的一次下单（首次点单或一次加菜）
 */
public class SubOrderInfo {
    private String orderId;//订单ID
    private String createTime;//下单时间
    private String placeOrderDevice;//下单设备
    private String operator;//下单人 0：顾客 1：商家
    private String remark;//备注
    private String servingInfo;//上菜方式
    private String note;//附加说明
    private List<DishDetail> orderDishList;//本次下单的菜品

    public SubOrderInfo() {
    }

    /**
     * Header fields are copied straight from the order. orderDishList must be created before
     * addDishes runs, because addDishes appends to it and a null list would make it throw.
     */
    public SubOrderInfo(OrderInfo orderInfo) {
        this.orderId = orderInfo.getOrderId();
        this.createTime = orderInfo.getCreateTime();
        this.placeOrderDevice = orderInfo.getPlaceOrderDevice();
        this.operator = orderInfo.getOperator();
        this.remark = orderInfo.getRemark();
        this.servingInfo = orderInfo.getServingInfo();
        this.note = orderInfo.getNote();
        this.orderDishList = new ArrayList<>();
        addDishes(orderInfo.getDishList());
    }

    /**
     * Hospital orders supply the device name as placeOrderDevice and leave remark, servingInfo and
     * note null.
     */
    public SubOrderInfo(HospitalOrderDetail orderDetail) {
        this.orderId = orderDetail.getOrderId();
        this.createTime = orderDetail.getCreateTime();
        this.placeOrderDevice = orderDetail.getDeviceName();
        // String.valueOf turns the operator into text so it fits the same String field the
        // OrderInfo path fills.
        this.operator = String.valueOf(orderDetail.getOperator());
        this.orderDishList = new ArrayList<>();
        addTimeDishes(orderDetail.getTimeDishInfo());
    }

    /**
     * A batch order supplies only ID, creation time and dishes; device, operator, remark,
     * servingInfo and note stay null.
     */
    public SubOrderInfo(BatchOrder batchOrder) {
        this.orderId = batchOrder.getOrderId();
        this.createTime = batchOrder.getCreateTime();
        this.orderDishList = new ArrayList<>();
        addTimeDishes(batchOrder.getTimeDishInfo());
    }

    /**
     * 医院订单按餐次分组，所有餐次的菜品合并为一次下单
     */
    private void addTimeDishes(List<OrderDetailTimeDishInfo> timeDishInfo) {
        // A null group list leaves orderDishList empty rather than null.
        if (timeDishInfo == null) {
            return;
        }
        // Group order is kept: every dish of an earlier meal-time group comes before the next
        // group's, so groups [A, B] and [C] give A, B, C.
        for (OrderDetailTimeDishInfo info : timeDishInfo) {
            addDishes(info.getDishInfo());
        }
    }

    /**
     * 订单菜品转为打印菜品，子菜品与套餐菜品一并转换
     */
    private void addDishes(List<OrderDetailDishList> dishList) {
        // A null dish list adds nothing, so a group without dishes is skipped quietly.
        if (dishList == null) {
            return;
        }
        // Each top-level dish becomes one DishDetail. Plain sub-dishes are copied one level deep,
        // and the sub-dishes of a sub-dish are not carried over.
        for (OrderDetailDishList dish : dishList) {
            DishDetail dishDetail = new DishDetail(dish);
            if (dish.getSubDishList() != null) {
                List<DishDetail> subDishList = new ArrayList<>();
                for (OrderDetailDishList subDish : dish.getSubDishList()) {
                    subDishList.add(new DishDetail(subDish));
                }
                dishDetail.setSubDishList(subDishList);
            }
            // Set-meal items get their own sub-dish lists, so a set meal keeps the nesting dish,
            // then items, then each item's extras.
            if (dish.getSetMealDishList() != null) {
                List<DishDetail> mealDishList = new ArrayList<>();
                for (OrderDetailDishList mealDish : dish.getSetMealDishList()) {
                    DishDetail setMenu = new DishDetail(mealDish);
                    if (mealDish.getSubDishList() != null) {
                        List<DishDetail> sub = new ArrayList<>();
                        for (OrderDetailDishList subDish : mealDish.getSubDishList()) {
                            sub.add(new DishDetail(subDish));
                        }
                        setMenu.setSubDishList(sub);
                    }
                    mealDishList.add(setMenu);
                }
                dishDetail.setSetMealDishList(mealDishList);
            }
            // The top-level dish is appended only after its nested lists are set, and dishes keep
            // their source order.
            orderDishList.add(dishDetail);
        }
    }

    /**
     * 深拷贝，修改拷贝的菜品列表不影响原对象
     */
    public SubOrderInfo copySubOrderInfo() {
        // A JSON round trip through a fresh Gson creates new list and DishDetail instances, so
        // editing the copy's dishes does not reach this object.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), SubOrderInfo.class);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPlaceOrderDevice() {
        return placeOrderDevice;
    }

    public String getOperator() {
        return operator;
    }

    public String getRemark() {
        return remark;
    }

    public String getServingInfo() {
        return servingInfo;
    }

    public String getNote() {
        return note;
    }

    public List<DishDetail> getOrderDishList() {
        return orderDishList;
    }

    @Override
    public String toString() {
        return "SubOrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", placeOrderDevice='" + placeOrderDevice + '\'' +
                ", operator='" + operator + '\'' +
                ", remark='" + remark + '\'' +
                ", servingInfo='" + servingInfo + '\'' +
                ", note='" + note + '\'' +
                ", orderDishList=" + orderDishList +
                '}';
    }
}

/*
 * Carries one dish line of an order for printing: quantity, names, category, prices in fen,
 * attributes, weighing data, special-price and discount data, plus optional nested lists for side
 * dishes and set-meal contents. Instances come from the no-arg constructor, from an order's
 * OrderDetailDishList, or from a cart's MenuDishBean, and copyDishDetial makes a deep copy through
 * the nested lists. The two converting constructors fill different subsets of fields, so which
 * fields are set depends on the source. equals treats two dishes as the same when name and count
 * match, whatever else differs.
 */
package com.valmezo.android.ggsj.print.bean;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;

import java.util.ArrayList;
import java.util.List;

public class DishDetail {
    public int num;// 点菜数量
    public int dishGroupSort;// 菜品所在菜系排序
    public String dishId;// 菜品ID
    public String dishName;// 菜品名字
    public int groupType;// 分组类型
    public int classificationId;//菜品分类ID
    public String classificationName;//菜品分类名称
    public String classificationSort;//菜品分类排序
    public int sort;//所在套餐列表的顺序
    public String dishGroupName;// 套餐名字
    public String dishNo;// 菜品编号
    public int dishType;// 厨类
    public int dishPriceByFen;// 菜品价格
    public int totalPrice;// 菜品总价(分)或者套餐价
    /**
     * Set by the order constructor to the source's main-and-sub price with the discounts added
     * back, and by the cart constructor to the same value as totalPrice.
     */
    public int mainAndCurrentSubPrice;//该主菜及其当前选择的子菜的总价
    public String attrCombo;//属性组合
    public List<DishDetail> subDishList; //子菜品列表
    /**
     * Both child lists may be null; neither converting constructor fills them.
     */
    public List<DishDetail> setMealDishList; //套餐菜品列表,如该主菜为套餐,则不为null
    public String orderDishListId;//订单网络版ID
    public int type;//类型
    public boolean isParent;//是否为主菜
    public String reduceReason;//减菜原因
    public int weighable;//  0 不称重  1称重
    public double weight;// 重量
    /**
     * Reached through getUnit_price and setUnit_price; the cart constructor always sets it to 0.
     */
    public int unitPrice;// 该菜品的单价(分)
    public String dishUnit;// 菜品计量单位

    //菜品数据库ID
    public String dishListId;

    /**
     * Stored as 0 or 1 by the cart constructor; the order constructor copies whatever the source
     * holds.
     */
    public int isSpecial;//是否为特价菜
    //特价菜数量
    public int specialNum;
    //折扣详情:特价菜已减金额,套餐菜已减金额
    public String discount;

    public String getDishListId() {
        return dishListId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getDishGroupSort() {
        return dishGroupSort;
    }

    public void setDishGroupSort(int dishGroupSort) {
        this.dishGroupSort = dishGroupSort;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public String getDishNo() {
        return dishNo;
    }

    public void setDishNo(String dishNo) {
        this.dishNo = dishNo;
    }

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public int getDishPriceByFen() {
        return dishPriceByFen;
    }

    public void setDishPriceByFen(int dishPriceByFen) {
        this.dishPriceByFen = dishPriceByFen;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getMainAndCurrentSubPrice() {
        return mainAndCurrentSubPrice;
    }

    public void setMainAndCurrentSubPrice(int mainAndCurrentSubPrice) {
        this.mainAndCurrentSubPrice = mainAndCurrentSubPrice;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public List<DishDetail> getSubDishList() {
        return subDishList;
    }

    public void setSubDishList(List<DishDetail> subDishList) {
        this.subDishList = subDishList;
    }

    public List<DishDetail> getSetMealDishList() {
        return setMealDishList;
    }

    public void setSetMealDishList(List<DishDetail> setMealDishList) {
        this.setMealDishList = setMealDishList;
    }

    public String getOrderDishListId() {
        return orderDishListId;
    }

    public void setOrderDishListId(String orderDishListId) {
        this.orderDishListId = orderDishListId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }
    public String getReduceReason() {
        return reduceReason;
    }

    public void setReduceReason(String reduceReason) {
        this.reduceReason = reduceReason;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }


    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getClassificationSort() {
        return classificationSort;
    }

    public void setClassificationSort(String classificationSort) {
        this.classificationSort = classificationSort;
    }


    public int getWeighable() {
        return weighable;
    }

    public void setWeighable(int weighable) {
        this.weighable = weighable;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getUnit_price() {
        return unitPrice;
    }

    public void setUnit_price(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    @Override
    public String toString() {
        // Lists every field except weighable, weight, unitPrice, dishUnit and dishListId; child
        // lists render through each element's toString, so nested dishes print recursively.
        return "DishDetail{" +
                "num=" + num +
                ", dishGroupSort=" + dishGroupSort +
                ", dishId='" + dishId + '\'' +
                ", dishName='" + dishName + '\'' +
                ", groupType=" + groupType +
                ", classificationId=" + classificationId +
                ", classificationName='" + classificationName + '\'' +
                ", classificationSort='" + classificationSort + '\'' +
                ", sort=" + sort +
                ", dishGroupName='" + dishGroupName + '\'' +
                ", dishNo='" + dishNo + '\'' +
                ", dishType=" + dishType +
                ", dishPriceByFen=" + dishPriceByFen +
                ", totalPrice=" + totalPrice +
                ", mainAndCurrentSubPrice=" + mainAndCurrentSubPrice +
                ", attrCombo='" + attrCombo + '\'' +
                ", subDishList=" + (subDishList==null?null:subDishList.toString())+
                ", setMealDishList=" + (setMealDishList!=null?setMealDishList.toString():null) +
                ", orderDishListId='" + orderDishListId + '\'' +
                ", type=" + type +
                ", isParent=" + isParent +
                ", reduceReason='" + reduceReason + '\'' +
                ", isSpecial=" + isSpecial +
                ", specialNum=" + specialNum +
                ", discount='" + discount + '\'' +
                '}';
    }

    /**
     * Leaves every field at its Java default: zero, false or null.
     */
    public DishDetail() {

    }

    /**
     * Copies all thirty fields; child lists are rebuilt by calling this method on each element, so
     * the copy's nested dishes can be changed without touching the original. String fields share
     * the same immutable objects.
     */
    public DishDetail copyDishDetial() {
        DishDetail dishDetail = new DishDetail();
        dishDetail.setNum(this.num);
        dishDetail.setDishGroupSort(this.dishGroupSort);
        dishDetail.setDishId(this.dishId);
        dishDetail.setDishName(this.dishName);
        dishDetail.setGroupType(this.groupType);
        dishDetail.setClassificationId(this.classificationId);
        dishDetail.setClassificationName(this.classificationName);
        dishDetail.setClassificationSort(this.classificationSort);
        dishDetail.setSort(this.sort);
        dishDetail.setDishGroupName(this.dishGroupName);
        dishDetail.setDishNo(this.dishNo);
        dishDetail.setDishType(this.dishType);
        dishDetail.setDishPriceByFen(this.dishPriceByFen);
        dishDetail.setTotalPrice(this.totalPrice);
        dishDetail.setDishUnit(this.dishUnit);
        dishDetail.setMainAndCurrentSubPrice(this.mainAndCurrentSubPrice);
        dishDetail.setAttrCombo(this.attrCombo);
        // A null or empty child list leaves the copy's list null, so an empty list does not
        // survive copying.
        if (getSubDishList() != null && getSubDishList().size() > 0) {
            List<DishDetail> subDishListCopy = new ArrayList<>();
            for (DishDetail subDish : getSubDishList()) {
                subDishListCopy.add(subDish.copyDishDetial());
            }
            dishDetail.setSubDishList(subDishListCopy);
        }
        if (getSetMealDishList() != null && getSetMealDishList().size() > 0) {
            List<DishDetail> setMealDishListCopy = new ArrayList<>();
            for (DishDetail subDish : getSetMealDishList()) {
                setMealDishListCopy.add(subDish.copyDishDetial());
            }
            dishDetail.setSetMealDishList(setMealDishListCopy);
        }
        dishDetail.setOrderDishListId(this.orderDishListId);
        dishDetail.setType(this.type);
        dishDetail.setIsParent(this.isParent);
        dishDetail.setReduceReason(this.reduceReason);
        dishDetail.setWeighable(this.weighable);
        dishDetail.setWeight(this.weight);
        dishDetail.setUnit_price(this.unitPrice);
        dishDetail.setIsSpecial(this.isSpecial);
        dishDetail.setSpecialNum(this.specialNum);
        dishDetail.setDiscount(this.discount);
        dishDetail.setDishListId(this.dishListId);
        return dishDetail;
    }

    /**
     * Builds a print line from an order dish. Both dishId and dishListId take the source's
     * dishListId, and isParent and the two child lists are not set, so nested order dishes are not
     * carried over.
     */
    public DishDetail(OrderDetailDishList dish) {
        this.setNum(dish.getNum());
        this.setDishGroupSort(dish.getDishGroupSort());
        this.setDishId(dish.getDishListId());
        this.setDishName(dish.getDishName());
        this.setGroupType(dish.getGroupType());
        this.setSort(dish.getSort());
        this.setDishGroupName(dish.getDishGroupName());
        this.setDishNo(dish.getDishNo());
        this.setDishType(dish.getDishType());
        this.setDishPriceByFen((int) dish.getDishPriceByFen());
        // totalPrice is taken as given; unlike the cart path it is not recomputed from price and
        // count.
        this.setTotalPrice(dish.getTotalPrice());
        int subDishPrice = 0;
        // Sums the discount strings of the source's sub dishes; a null list adds nothing.
        if (dish.getSubDishList() != null) {
            for (OrderDetailDishList subDish : dish.getSubDishList()) {
                // Integer.parseInt throws NumberFormatException on a null or non-integer discount,
                // which aborts the whole constructor.
                subDishPrice += Integer.parseInt(subDish.getDiscount());
            }
        }
        // Adds the dish's own discount and its sub dishes' discounts back onto the source price:
        // for example 2800 plus "200" plus sub discounts "100" and "50" gives 3150.
        this.setMainAndCurrentSubPrice(dish.getMainAndCurrentSubPrice() + Integer.valueOf(dish.getDiscount()) + subDishPrice);
        this.setAttrCombo(dish.getAttrCombo());
        this.setOrderDishListId(dish.getOrderDishListId());
        this.setType(dish.getType());
        this.setReduceReason(dish.getReduceReason());
        this.setIsSpecial(dish.getIsSpecial());
        //设置特价菜数量
        this.setSpecialNum(dish.getSpecialNum());
        //设置已有折扣
        this.setDiscount(dish.getDiscount());
        //分类
        this.setClassificationId(dish.getClassificationId());
        this.setClassificationSort(dish.getClassificationSort());
        this.setClassificationName(dish.getClassificationName());
        //称重
        this.setWeighable(dish.getWeighable());
        this.setWeight(dish.getWeight());
        //设置单价
        this.setUnit_price(dish.getUnit_price());
        //设置单位
        this.setDishUnit(dish.getDishUnit());
        //设置菜品数据库ID
        this.setDishListId(dish.getDishListId());
    }

    /**
     * @Description: 购物车同步
     */
    public DishDetail(MenuDishBean dish) {
        // Converts a cart entry; dishGroupName, classificationSort, reduceReason, dishUnit and
        // dishListId are not set here and stay null.
        this.setNum(dish.getCount_in_cart());
        this.setDishGroupSort(0);
        this.setDishId(dish.getDishId());
        this.setDishName(dish.getName());
        // groupType and type both take the cart dish's type.
        this.setGroupType(dish.getType());
        this.setSort(dish.getSort());
        this.setDishNo(dish.getDishNo());
        this.setDishType(dish.getDishType());
        // The price string is parsed as an int; a null or non-integer price throws
        // NumberFormatException.
        this.setDishPriceByFen(Integer.parseInt(dish.getPrice()));
        // Total is unit price times cart count, e.g. "1800" and 2 give 3600; int arithmetic wraps
        // silently on overflow.
        this.setTotalPrice(Integer.parseInt(dish.getPrice()) * dish.getCount_in_cart());
        // Simply the total; no discount or sub price is added back, unlike the order constructor.
        this.setMainAndCurrentSubPrice(getTotalPrice());
        StringBuffer attrCombo = new StringBuffer();
        // Joins attrCombo and extraAttrCombo with | when both are present, else takes whichever is
        // non-empty, else stays empty.
        if (!TextUtils.isEmpty(dish.getAttrCombo())) {
            attrCombo.append(dish.getAttrCombo());
            if (!TextUtils.isEmpty(dish.getExtraAttrCombo())) {
                attrCombo.append("|" + dish.getExtraAttrCombo());
            }
        } else if (!TextUtils.isEmpty(dish.getExtraAttrCombo())) {
            attrCombo.append(dish.getExtraAttrCombo());
        }
        // Every | then becomes a space, including any inside the source strings: "spicy|large"
        // plus "no onion" prints as "spicy large no onion".
        this.setAttrCombo(attrCombo.toString().replace("|", " "));
        // The cart's dish list id goes into orderDishListId, not dishListId.
        this.setOrderDishListId(dish.getDishListId());
        this.setType(dish.getType());
        // TextUtils.isEmpty treats null and "" alike, so either gives 0.
        this.setIsSpecial(TextUtils.isEmpty(dish.getSpecialId()) ? 0 : 1);
        //设置特价菜数量
        this.setSpecialNum(dish.getSpecial_count_in_cart());
        //折扣 = (原价 - 现价) * 特价菜数量
        int discount = 0;
        // Discount is computed only when both prices are non-zero: original 2000, present 1500 and
        // 2 special items give 1000, stored as the string "1000"; otherwise "0".
        if (dish.getOriginalPrice() != 0 && dish.getPresentPrice() != 0) {
            discount = (dish.getOriginalPrice() - dish.getPresentPrice()) * dish.getSpecial_count_in_cart();
        }
        this.setDiscount("" + discount);
        //分类
        this.setClassificationId(Integer.parseInt(dish.getClassificationId()));
        this.setClassificationName(dish.getClassificationName());
        //称重
        this.setWeighable(dish.getWeighable());
        // Weight and unit price are reset to 0 whatever the cart entry holds.
        this.setWeight(0);
        //设置单价
        this.setUnit_price(0);
    }

    /**
     * @Description: 按菜品名字和数量比较
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument gives false, as does an object of a different runtime class.
        if (this == null && obj == null)
            return true;
        if (this == null || obj == null)
            return false;
        if (obj.getClass() != this.getClass())
            return false;
        DishDetail other = (DishDetail) obj;
        // Uses String.equals on the names, so a null dishName on this object throws
        // NullPointerException while a null name on the other gives false; price, attributes and
        // ids are ignored.
        return this.getDishName().equals(other.getDishName())
                && this.getNum() == other.getNum();
    }

}

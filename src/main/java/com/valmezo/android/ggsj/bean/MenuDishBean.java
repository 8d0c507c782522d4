/*
 * Holds one menu entry: a dish's identity, prices, attribute and option maps, cart counts, stock
 * and supply numbers, special-price data and booking days. Because it extends the adapter
 * library's SectionEntity, the same object can also stand as a section header row in a sectioned
 * list. Sub-dishes sit in garnish as beans of the same type, and parent can point back to the
 * owning dish. copyBean builds a new bean field by field, copying garnish recursively and sharing
 * most other lists and maps by reference. toString joins many fields into one long string with no
 * separators.
 */
package com.valmezo.android.ggsj.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SectionEntity is used raw, so the wrapped item is typed Object; the constructors decide whether
 * an instance is a header row or an item row.
 */
public class MenuDishBean extends SectionEntity{

    /**
     * Passing null selects SectionEntity's single-argument item constructor, so nothing is
     * wrapped; Gson calls a no-argument constructor like this one when it creates instances.
     */
    public MenuDishBean() {
        super(null);
    }

    /**
     * Builds a header row carrying only the header text; none of the dish fields below are filled
     * in by this constructor.
     */
    public MenuDishBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item-row constructor; copyBean calls it with null, so a copy never wraps the original's data
     * object or keeps its header flag and text.
     */
    public MenuDishBean(Object data) {
        super(data);
    }

    private int  isBelongCombo;	//是否属于套餐菜品
    private int  isSpecialty;	//是否特产菜品/商品
    /**
     * Held as an int while price and lowestPrice are Strings, so the two kinds of price are read
     * and compared in different ways.
     */
    private int vipPrice;  //会员价格

    private Map<String,String> mainOption; 	//荤素选项 key:是select的value：name
    private Map<String,String> extraOptions;	//额外选项多个key:是select的value：name

    private String omnivorous;	//荤还是素 0:不限 1 荤 2 素

    public int getIsBelongCombo() {
        return isBelongCombo;
    }

    public void setIsBelongCombo(int isBelongCombo) {
        this.isBelongCombo = isBelongCombo;
    }

    public int getIsSpecialty() {
        return isSpecialty;
    }

    public void setIsSpecialty(int isSpecialty) {
        this.isSpecialty = isSpecialty;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public Map<String, String> getMainOption() {
        return mainOption;
    }

    public void setMainOption(Map<String, String> mainOption) {
        this.mainOption = mainOption;
    }

    public Map<String, String> getExtraOptions() {
        return extraOptions;
    }

    public void setExtraOptions(Map<String, String> extraOptions) {
        this.extraOptions = extraOptions;
    }

    public String getOmnivorous() {
        return omnivorous;
    }

    public void setOmnivorous(String omnivorous) {
        this.omnivorous = omnivorous;
    }

    @Expose
    private String dishId;	//菜品ID
    private String dishListId;	//菜品套餐ID
    @Expose
    private String attrCombo; //主菜品属性组集合

    @Expose
    private String name;	//菜品名称
    @Expose
    private String unit;	//规格名称一个/一瓶比如
    @Expose
    private String price;	//套餐价格/现价
    private String lowestPrice;	//套餐最低价格
    /**
     * In JSON this count appears under the name specialNum instead of the field name; it starts at
     * 0 until a value is set or read in.
     */
    @Expose
    @SerializedName("specialNum")
    private int special_count_in_cart = 0;	//座位保存
    private int special_count_in_view = 0;	//领取数量
    @Expose
    private int count_in_cart;	//主菜品被点次数
    @Expose
    private int type;    //1.单品 2.多规格(只显示最低价格)
    private Map<String, String> attrPriceMap;  //属性值价格 "-1" 是主菜品 其他为附加属性菜品
    private Map<String, String> attrVipPriceMap;  //属性值价格 "-1" 是主菜品 其他为附加属性菜品  会员
    private Map<String, MenuAttrPriceBean> sAttrPriceMap;  //属性值关联信息

    private Map<String, PropsBean> sAttributes;  //大属性组
    private Map<String, PropsBean> attributes;  //大属性组
    /**
     * Each garnish entry is itself a MenuDishBean, so garnish lists can nest; copyBean and
     * toString both recurse into them.
     */
    @Expose
    private List<MenuDishBean> garnish;  //该主菜下的配菜项目
    /**
     * A list of string maps, kept apart from sAttributes; copyBean passes the same list reference
     * to the copy.
     */
    private List<Map<String,String>> sAttributesList;

    private List<MenuGroupBean> groupList;  //当前菜品口属于的自定义分组

    private int showType;   //0：产品 1：分组
    private boolean isSubDish;//配菜
    private String note;
    @Expose
    private String extraAttrCombo;  //附加属性组集合
    private String extraAttrComboMap;  //附加属性值是否存在
    private String attrComboMap;  //附加属性值是否存在
    private String dishPic; //图片地址
    private String intro;
    private String sortLetters;
    private MenuDishBean parent;
    @Expose
    private int sort;     //排序字段
    private boolean isChosse;
    private int sales;
    @Expose
    private int isLimit;         //是否限量  0：不限量 1:限量
    private int residualQuantity;       //剩余数量
    private int remainderNumber;        //下单后的剩余数量
    private int dailySupplies;         //每日供应
    private int todayAddSupplies;   //今日待供应
    private String isSoldOut;                // 1：在售	2：已售罄	3：待销售

    private int isScale;                //是否称重 0：不称重 1：称重
    private String dishNo;
    /**
     * <1:不限时1:单独限时（指定时间段）>
     */
    private int timeType;
    /**
     * <1:周末不可预定 1:周末可预定>
     */
    private int isWeekendUse;
    /**
     * <1:节假日不可预定 1:节假日可预定>
     */
    private int isHolidayUse;
    // 优惠信息
    private int specialSort;
    @Expose
    private String specialId;
    private int originalPrice;
    private int presentPrice;
    private int maxSalesNum;
    private int isShare;
    private String startTime;
    private String endTime;
    private int isCurrentUsable;
    private List<SpecialDish> specialDishes;
    private List<SpecialAttrCombo> specialAttrCombos;

    // 是否为限时特价
    private boolean isSpecialPriceDish;
    @Expose
    private int weighable; // 1:称重 2:不称重
    @Expose
    private int menuKey;
    private int advanceDay;
    @Expose
    private String bookDate;
    private int mealDay;
    /**
     * Starts true, so a bean whose data never sets this field is treated as bookable; copyBean and
     * toString both carry the value along.
     */
    private boolean bookable = true;
    private int sAdvanceDay;
    private int eAdvanceDay;

    public int getsAdvanceDay() {
        return sAdvanceDay;
    }

    public void setsAdvanceDay(int sAdvanceDay) {
        this.sAdvanceDay = sAdvanceDay;
    }

    public int geteAdvanceDay() {
        return eAdvanceDay;
    }

    public void seteAdvanceDay(int eAdvanceDay) {
        this.eAdvanceDay = eAdvanceDay;
    }

    public boolean getBookable() {
        return bookable;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }


    public int getMealDay() {
        return mealDay;
    }

    public void setMealDay(int mealDay) {
        this.mealDay = mealDay;
    }

    public String getBookDate() {
        return bookDate;
    }

    public void setBookDate(String bookDate) {
        this.bookDate = bookDate;
    }


    public int getAdvanceDay() {
        return advanceDay;
    }

    public void setAdvanceDay(int advanceDay) {
        this.advanceDay = advanceDay;
    }

    public int getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(int menuKey) {
        this.menuKey = menuKey;
    }

    public Map<String, String> getAttrVipPriceMap() {
        return attrVipPriceMap;
    }

    public void setAttrVipPriceMap(Map<String, String> attrVipPriceMap) {
        this.attrVipPriceMap = attrVipPriceMap;
    }

    public int getWeighable() {
        return weighable;
    }

    public void setWeighable(int weighable) {
        this.weighable = weighable;
    }

    public int getSpecialSort() {
        return specialSort;
    }

    public void setSpecialSort(int specialSort) {
        this.specialSort = specialSort;
    }

    public int getUnavailableType() {
        return unavailableType;
    }

    public void setUnavailableType(int unavailableType) {
        this.unavailableType = unavailableType;
    }

    /**
     * Declared after its accessors; being a field it still defaults to 0 until set, and copyBean
     * copies it.
     */
    private int unavailableType;// 不可用的原因1：不在销售时间段内，2：已售罄 3：不在配送时间段

    public int getSpecial_count_in_view() {
        return special_count_in_view;
    }

    public void setSpecial_count_in_view(int special_count_in_view) {
        this.special_count_in_view = special_count_in_view;
    }

    public int getSpecial_count_in_cart() {
        return special_count_in_cart;
    }

    public void setSpecial_count_in_cart(int special_count_in_cart) {
        this.special_count_in_cart = special_count_in_cart;
    }



    public List<Map<String, String>> getsAttributesList() {
        return sAttributesList;
    }

    public void setsAttributesList(List<Map<String, String>> sAttributesList) {
        this.sAttributesList = sAttributesList;
    }

    public Map<String, PropsBean> getsAttributes() {
        return sAttributes;
    }

    public void setsAttributes(Map<String, PropsBean> sAttributes) {
        this.sAttributes = sAttributes;
    }

    public Map<String, MenuAttrPriceBean> getsAttrPriceMap() {
        return sAttrPriceMap;
    }

    public void setsAttrPriceMap(Map<String, MenuAttrPriceBean> sAttrPriceMap) {
        this.sAttrPriceMap = sAttrPriceMap;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public boolean isSpecialPriceDish() {
        return isSpecialPriceDish;
    }

    public void setIsSpecialPriceDish(boolean isSpecialPriceDish) {
        this.isSpecialPriceDish = isSpecialPriceDish;
    }

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    public int getIsCurrentUsable() {
        return isCurrentUsable;
    }

    public void setIsCurrentUsable(int isCurrentUsable) {
        this.isCurrentUsable = isCurrentUsable;
    }

    public List<SpecialAttrCombo> getSpecialAttrCombos() {
        return specialAttrCombos;
    }

    public void setSpecialAttrCombos(List<SpecialAttrCombo> specialAttrCombos) {
        this.specialAttrCombos = specialAttrCombos;
    }

    public int getIsHolidayUse() {
        return isHolidayUse;
    }

    public void setIsHolidayUse(int isHolidayUse) {
        this.isHolidayUse = isHolidayUse;
    }

    public int getIsWeekendUse() {
        return isWeekendUse;
    }

    public void setIsWeekendUse(int isWeekendUse) {
        this.isWeekendUse = isWeekendUse;
    }

    public int getMaxSalesNum() {
        return maxSalesNum;
    }

    public void setMaxSalesNum(int maxSalesNum) {
        this.maxSalesNum = maxSalesNum;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public List<SpecialDish> getSpecialDishes() {
        return specialDishes;
    }

    public void setSpecialDishes(List<SpecialDish> specialDishes) {
        this.specialDishes = specialDishes;
    }

    /**
     * Separate from unit; copyBean does not set it, so a copy's dishUnit stays null.
     */
    private String dishUnit;    // 菜品的购买单位

    public String getIsSoldOut() {
        return isSoldOut;
    }

    public void setIsSoldOut(String isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    public int getIsScale() {
        return isScale;
    }

    public void setIsScale(int isScale) {
        this.isScale = isScale;
    }


    public String getDishNo() {
        return dishNo;
    }

    public void setDishNo(String dishNo) {
        this.dishNo = dishNo;
    }


    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getTodayAddSupplies() {
        return todayAddSupplies;
    }

    public void setTodayAddSupplies(int todayAddSupplies) {
        this.todayAddSupplies = todayAddSupplies;
    }

    public int getDailySupplies() {
        return dailySupplies;
    }

    public void setDailySupplies(int dailySupplies) {
        this.dailySupplies = dailySupplies;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public int getResidualQuantity() {
        return residualQuantity;
    }

    public void setResidualQuantity(int residualQuantity) {
        this.residualQuantity = residualQuantity;
    }

    public int getRemainderNumber() {
        return remainderNumber;
    }

    public void setRemainderNumber(int remainderNumber) {
        this.remainderNumber = remainderNumber;
    }

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    @Expose
    private int dishType;     //类型 //1标准2自定义接入 3微机接入
    private String classificationId;// 分类id
    private String classificationName;// 分类名称

    public String getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getServingInfo() {
        return servingInfo;
    }

    public void setServingInfo(String servingInfo) {
        this.servingInfo = servingInfo;
    }

    private String servingInfo;

    public boolean isSubDish() {
        return isSubDish;
    }

    public void setSubDish(boolean subDish) {
        isSubDish = subDish;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public MenuDishBean getParent() {
        return parent;
    }

    public void setParent(MenuDishBean parent) {
        this.parent = parent;
    }





    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isChosse() {
        return isChosse;
    }

    public void setIsChosse(boolean isChosse) {
        this.isChosse = isChosse;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDishPic() {
        return dishPic;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }




    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public String getAttrComboMap() {
        return attrComboMap;
    }

    public void setAttrComboMap(String attrComboMap) {
        this.attrComboMap = attrComboMap;
    }

    public String getExtraAttrCombo() {
        return extraAttrCombo;
    }

    public void setExtraAttrCombo(String extraAttrCombo) {
        this.extraAttrCombo = extraAttrCombo;
    }

    public String getExtraAttrComboMap() {
        return extraAttrComboMap;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setExtraAttrComboMap(String extraAttrComboMap) {
        this.extraAttrComboMap = extraAttrComboMap;

    }

    public List<MenuGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<MenuGroupBean> groupList) {
        this.groupList = groupList;
    }

    public List<MenuDishBean> getGarnish() {
        return garnish;
    }

    public void setGarnish(List<MenuDishBean> garnish) {
        this.garnish = garnish;
    }





    public String getDishListId() {
        return dishListId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }

    public Map<String, PropsBean> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, PropsBean> attributes) {
        this.attributes = attributes;
    }

    public Map<String, String> getAttrPriceMap() {
        return attrPriceMap;
    }

    public void setAttrPriceMap(Map<String, String> attrPriceMap) {
        this.attrPriceMap = attrPriceMap;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Never returns null: when price is unset or set to null this yields the string "0", so
     * callers can parse it directly, but a null price cannot be told apart from a real "0".
     */
    public String getPrice() {
        return price == null ? "0" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCount_in_cart() {
        return count_in_cart;
    }

    public void setCount_in_cart(int count_in_cart) {
        this.count_in_cart = count_in_cart;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns a new bean with a chosen set of fields copied from this one. The garnish list is
     * rebuilt by calling copyBean on each sub-dish, while the other lists and maps (attributes,
     * attrPriceMap, groupList, specialDishes, the s-prefixed maps and more) are the same objects
     * as in the original, so changing their contents changes both beans. Fields it never sets,
     * such as dishNo, intro, omnivorous, dishUnit, vipPrice, mainOption, extraOptions,
     * attrComboMap, extraAttrComboMap and the classification fields, keep their defaults in the
     * copy.
     */
    public MenuDishBean copyBean() {
        // Null selects the Object constructor, giving an item row with nothing wrapped.
        MenuDishBean menuDishBean = new MenuDishBean(null);
        menuDishBean.setDishId(this.getDishId());
        menuDishBean.setCount_in_cart(this.getCount_in_cart());
        menuDishBean.setIsLimit(this.getIsLimit());
        menuDishBean.setResidualQuantity(this.getResidualQuantity());
        menuDishBean.setRemainderNumber(this.getRemainderNumber());
        menuDishBean.setUnit(this.getUnit());
        menuDishBean.setIsBelongCombo(this.getIsBelongCombo());
        menuDishBean.setIsSpecialty(this.getIsSpecialty());
        menuDishBean.setType(this.getType());
        menuDishBean.setAttrCombo(this.getAttrCombo());
        menuDishBean.setExtraAttrCombo(this.getExtraAttrCombo());
        // The map reference is handed over as is; adding or removing an entry through the copy
        // also shows up in the original.
        menuDishBean.setAttributes(this.getAttributes());
        menuDishBean.setAttrPriceMap(this.getAttrPriceMap());
        menuDishBean.setDishListId(this.getDishListId());
        // Copied only when the list has at least one entry; for an original whose garnish is an
        // empty list, this block is skipped and the copy's garnish stays null rather than empty.
        if (getGarnish() != null && getGarnish().size() > 0) {
            List<MenuDishBean> dishes = new ArrayList<>();
            for (MenuDishBean dish : getGarnish()) {
                // Recursion goes through every level of nested garnish; each copied sub-dish keeps
                // the parent reference of its own original, not the new outer copy.
                dishes.add(dish.copyBean());
            }
            menuDishBean.setGarnish(dishes);
        }
        menuDishBean.setGroupList(this.getGroupList());
        // getPrice turns null into "0", so an original with a null price gives a copy whose price
        // is the string "0".
        menuDishBean.setPrice(this.getPrice());
        menuDishBean.setLowestPrice(this.getLowestPrice());
        menuDishBean.setName(this.getName());
        // The parent is shared, not copied, so the copy points at the same owning bean as the
        // original.
        menuDishBean.setParent(this.getParent());
        menuDishBean.setNote(this.getNote());
        menuDishBean.setShowType(this.getShowType());
        menuDishBean.setSortLetters(this.getSortLetters());
        menuDishBean.setSubDish(this.isSubDish());
        menuDishBean.setServingInfo(this.getServingInfo());
        menuDishBean.setSort(this.getSort());
        menuDishBean.setIsChosse(this.isChosse());
        menuDishBean.setDishType(this.getDishType());
        menuDishBean.setIsLimit(this.getIsLimit());
        menuDishBean.setResidualQuantity(this.getResidualQuantity());
        menuDishBean.setDailySupplies(this.getDailySupplies());
        menuDishBean.setTodayAddSupplies(this.getTodayAddSupplies());
        menuDishBean.setSales(this.getSales());
        menuDishBean.setDishPic(this.getDishPic());
        menuDishBean.setIsScale(this.getIsScale());
        menuDishBean.setIsSoldOut(this
                .getIsSoldOut());
        menuDishBean.setSpecialDishes(this.getSpecialDishes());
        menuDishBean.setOriginalPrice(this.getOriginalPrice());
        menuDishBean.setPresentPrice(this.getPresentPrice());
        menuDishBean.setIsShare(this.getIsShare());
        menuDishBean.setSpecialAttrCombos(this.getSpecialAttrCombos());
        menuDishBean.setTimeType(this.getTimeType());
        menuDishBean.setStartTime(this.getStartTime());
        menuDishBean.setEndTime(this.getEndTime());
        menuDishBean.setIsHolidayUse(this.getIsHolidayUse());
        menuDishBean.setIsWeekendUse(this.getIsWeekendUse());
        menuDishBean.setMaxSalesNum(this.getMaxSalesNum());
        menuDishBean.setIsCurrentUsable(this.getIsCurrentUsable());
        menuDishBean.setIsSpecialPriceDish(this.isSpecialPriceDish());
        menuDishBean.setSpecialId(this.getSpecialId());
        menuDishBean.setsAttributes(this.getsAttributes());
        menuDishBean.setsAttributesList(this.getsAttributesList());
        menuDishBean.setsAttrPriceMap(this.getsAttrPriceMap());
        menuDishBean.setSpecial_count_in_cart(this.getSpecial_count_in_cart());
        menuDishBean.setSpecial_count_in_view(this.getSpecial_count_in_view());
        menuDishBean.setUnavailableType(this.getUnavailableType());
        menuDishBean.setSpecialSort(this.getSpecialSort());
        menuDishBean.setWeighable(this.getWeighable());
        menuDishBean.setAttrVipPriceMap(this.getAttrVipPriceMap());
        menuDishBean.setMenuKey(this.getMenuKey());
        menuDishBean.setAdvanceDay(this.getAdvanceDay());
        menuDishBean.setBookDate(this.getBookDate());
        menuDishBean.setMealDay(this.getMealDay());
        menuDishBean.setBookable(this.getBookable());
        menuDishBean.setsAdvanceDay(this.getsAdvanceDay());
        menuDishBean.seteAdvanceDay(this.geteAdvanceDay());
        return menuDishBean;
    }

    /**
     * Joins the fields straight after one another with no separators, and a null String field
     * appears as the text "null". Because there are no separators, different values can give the
     * same text: name "ab" with unit "c" and name "a" with unit "bc" both give "abc" at that
     * point. It reads fields directly, so a null price shows as "null" here even though getPrice
     * would return "0".
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append(dishId);
        result.append(name);
        result.append(unit);
        result.append(isBelongCombo);
        result.append(isSpecialty);
        result.append(price);
        result.append(lowestPrice);
        result.append(type);
        result.append(count_in_cart);
        // Keys and values are written in the map's own iteration order, so two maps with the same
        // entries can give different text if they iterate differently.
        if (attrPriceMap != null && attrPriceMap.size() > 0) {
            for (String key : attrPriceMap.keySet()) {
                result.append(key + attrPriceMap.get(key));
            }
        }
        // Only the attributes values are written, through PropsBean's toString; sAttributes and
        // the other maps are not included.
        if (attributes != null && attributes.size() > 0) {
            for (PropsBean propsBean : attributes.values()) {
                result.append(propsBean.toString());
            }
        }
        if (garnish != null && garnish.size() > 0) {
            // Each sub-dish adds its own full string, so nested garnish is written out depth
            // first.
            for (MenuDishBean bean : garnish) {
                result.append(bean.toString());
            }
        }
        if (groupList != null && groupList.size() > 0) {
            for (MenuGroupBean bean : groupList) {
                // Only group ids are written, never dishes inside a group; each group in groupList
                // needs a non-null id, because calling toString on a null id throws
                // NullPointerException.
                result.append(bean.getId().toString());
            }
        }
        // Everything after this point is written on every call whether empty or not; parent, the
        // special-price fields and the option maps are not part of the string.
        result.append(attrCombo);
        result.append(attrComboMap);
        result.append(extraAttrCombo);
        result.append(extraAttrComboMap);
        result.append(isSubDish);
        result.append(showType);
        result.append(note);
        result.append(dishNo);
        result.append(isScale);
        result.append(isSoldOut);
        result.append(weighable);
        result.append(dishType);
        result.append(isLimit);
        result.append(residualQuantity);
        result.append(remainderNumber);
        result.append(dailySupplies);
        result.append(todayAddSupplies);
        result.append(sales);
        result.append(dishPic);
        result.append(intro);
        result.append(dishListId);
        result.append(sortLetters);
        result.append(sort);
        result.append(isChosse);
        result.append(omnivorous);
        result.append(classificationId);
        result.append(classificationName);
        result.append(menuKey);
        result.append(advanceDay);
        result.append(bookDate);
        result.append(mealDay);
        result.append(bookable);
        return result.toString();
    }
}

/*
 * Price entry for one combination of dish attribute values, with the raw and display forms of the
 * combination, current and original prices in fen, and a name-to-value map of the chosen
 * attributes. Being Serializable, it can only be written with Java serialization if the map
 * instance set here is serializable too.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 菜品属性组合对应的价格
 */
public class MenuAttrPriceBean implements Serializable {

    private String id;
    private String options; //属性组合，如 大|麻辣
    private String specialOptions; //用于显示的属性组合
    /**
     * A string of fen: "1250" means 12.50 yuan, so parse it and divide by 100 before showing yuan.
     */
    private String price; //现价(分)
    private String originalPrice; //原价(分)
    private Map<String,String> sAttributeMap; //属性名 -> 属性值

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getSpecialOptions() {
        return specialOptions;
    }

    public void setSpecialOptions(String specialOptions) {
        this.specialOptions = specialOptions;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Map<String,String> getsAttributeMap() {
        return sAttributeMap;
    }

    public void setsAttributeMap(Map<String,String> sAttributeMap) {
        this.sAttributeMap = sAttributeMap;
    }
}

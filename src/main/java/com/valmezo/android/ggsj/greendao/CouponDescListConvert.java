/*
 * Converts a list of CouponDesc objects to and from one JSON string with Gson, so greenDAO can
 * store the whole list in a single text column.
 */
package com.valmezo.android.ggsj.greendao;

import com.valmezo.android.ggsj.bean.CouponDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CouponDescListConvert implements PropertyConverter<List<CouponDesc>,String>{

    @Override
    public List convertToEntityProperty(String databaseValue) {
        // A null column value yields a null list, not an empty one.
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken keeps the generic element type, so Gson builds CouponDesc
        // elements.
        List retList = new Gson().fromJson(databaseValue, new TypeToken<List<CouponDesc>>() {
        }.getType());
        return retList;
    }

    @Override
    public String convertToDatabaseValue(List entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}

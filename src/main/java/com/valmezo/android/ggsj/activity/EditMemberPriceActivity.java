/*
 * Lets the user edit member (VIP) prices for the dishes held in the shared
 * GlobalContext.shopping_cart_list, which must be filled before this screen opens and which
 * onDestroy empties. initData reads the "from" extra and builds a MemberDishAdapter over that same
 * list, so row edits and deletions act on the shared list itself. The save button runs save, which
 * checks each dish and garnish price rule and stops at the first failure with a toast, then
 * uploads the JSON built by getJson through MemberHttpRequest. The delete button asks
 * DishHttpRequest to remove the stored VIP price of a single dish.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.MemberDishAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuAttrPriceBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMemberPriceActivity extends BaseActivity {

    @BindView(R.id.dish_listView)
    RecyclerView dishListView;
    @BindView(R.id.delete_vip_price_dish)
    TextView deleteVipPriceDish;
    private ArrayList<MultiItemEntity> list;
    private MemberDishAdapter adapter;

    /**
     * Set from the "from" intent extra and left empty when the extra is absent, which counts as
     * not "0"; only "0" shows the delete button, and the adapter receives the opposite of that
     * test as its boolean flag.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_price);
        ButterKnife.bind(this);
        title_txt.setText("编辑会员价");
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        // The header confirm button serves as the save trigger; it is made visible only on this
        // screen.
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               save();
            }
        });
        initData();
    }

    private void initData() {
        if(getIntent().hasExtra("from")){
            from = getIntent().getStringExtra("from");
        }
        if("0".equals(from)){
            deleteVipPriceDish.setVisibility(View.VISIBLE);
        }else {
            deleteVipPriceDish.setVisibility(View.GONE);
        }
        // The adapter is given the global list object, so a delete through it changes what save
        // and getJson later read; the position passed to delete is used as an index into that
        // list.
        adapter = new MemberDishAdapter(GlobalContext.shopping_cart_list, EditMemberPriceActivity.this, !"0".equals(from), new MemberDishAdapter.MemberDishListener() {
            @Override
            public void delete(int position) {
                GlobalContext.shopping_cart_list.remove(position);
                adapter.setMemberDishs(GlobalContext.shopping_cart_list);
            }
        });
        dishListView.setAdapter(adapter);
        dishListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dishListView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Checks dishes in list order and uploads only when all pass; each failure sets isComplete and
     * breaks both the inner and outer loops, so one tap shows at most one toast, from the first
     * failing dish.
     */
    private void save() {
        boolean isComplete = true;
        for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
            // VIP, original and present prices are ints compared directly; a VIP price of 0 or -1
            // counts as not filled in.
            int dish_vip_price = GlobalContext.shopping_cart_list.get(i).getVipPrice();
            String dish_price = GlobalContext.shopping_cart_list.get(i).getPrice();
            int originalPrice = GlobalContext.shopping_cart_list.get(i).getOriginalPrice();
            int presentPrice = GlobalContext.shopping_cart_list.get(i).getPresentPrice();
            Map<String,String> attrPrice_map= GlobalContext.shopping_cart_list.get(i).getAttrPriceMap();
            Map<String,String> attrVipPrice_map= GlobalContext.shopping_cart_list.get(i).getAttrVipPriceMap();
            Map<String, MenuAttrPriceBean> attr_sAttrPriceMap=  GlobalContext.shopping_cart_list.get(i).getsAttrPriceMap();
            //判断每个特殊菜的属性价格是否填写完整
            if(OrderHelpUtils.isSpecialDish(GlobalContext.shopping_cart_list.get(i))){
                // A special dish with per-attribute special prices checks every attribute VIP
                // price against two bounds: above that attribute's special price and below the
                // dish's original price.
                if(attr_sAttrPriceMap!=null&&attr_sAttrPriceMap.size()>0){
                    for(Map.Entry<String,String>entry:attrVipPrice_map.entrySet()){
                        // Each value must be non-empty and not "0" or "-1". Example: originalPrice
                        // 30, special price "20" for a key: VIP "25" passes, "20" fails as not
                        // above the special price, "30" fails as not below the original.
                        if(TextUtils.isEmpty(entry.getValue())||"0".equals(entry.getValue())||"-1".equals(entry.getValue())){
                            UITools.Toast("菜品会员价不能为空");
                            isComplete=false;
                            break;
                        }
                        // A key with no special price skips the lower bound and faces only the
                        // original-price check.
                        if(attr_sAttrPriceMap.get(entry.getKey())!=null&&Double.parseDouble(attr_sAttrPriceMap.get(entry.getKey()).getPrice())>=Double.parseDouble(entry.getValue())){
                            UITools.Toast("菜品会员价应大于特价");
                            isComplete=false;
                            break;
                        }
                        if(Double.parseDouble(entry.getValue())>=originalPrice){
                            UITools.Toast("菜品会员价应小于原价");
                            isComplete=false;
                            break;
                        }
                    }
                    // Carries the inner loop's failure out of the dish loop.
                    if(!isComplete){
                        break;
                    }
                }else{
                    // Without attribute special prices the dish-level ints decide. Example:
                    // presentPrice 18, originalPrice 30: vipPrice 20 passes, 18 fails, 30 fails.
                    if (dish_vip_price == 0 || dish_vip_price == -1) {
                        isComplete = false;
                        UITools.Toast("菜品会员价不能为空");
                        break;
                    }
                    if (presentPrice >= dish_vip_price) {
                        isComplete = false;
                        UITools.Toast("菜品会员价应大于特价");
                        break;
                    }
                    // The upper bound uses originalPrice but is applied only when the string price
                    // is non-null.
                    if (dish_price != null && dish_vip_price >= originalPrice) {
                        isComplete = false;
                        UITools.Toast("菜品会员价应小于原价");
                        break;
                    }
                }
            }else{
                // An ordinary dish with attributes only needs each attribute VIP price below the
                // normal price stored under the same key in attrPrice_map; parseDouble there needs
                // that key to be present. There is no lower bound.
                if(attrPrice_map!=null&&attrPrice_map.size()>0){
                    for(Map.Entry<String,String>entry:attrVipPrice_map.entrySet()){
                        if(TextUtils.isEmpty(entry.getValue())||"0".equals(entry.getValue())||"-1".equals(entry.getValue())){
                            UITools.Toast("菜品会员价不能为空");
                            isComplete=false;
                            break;
                        }
                        if(Double.parseDouble(entry.getValue())>=Double.parseDouble(attrPrice_map.get(entry.getKey()))){
                            UITools.Toast("菜品会员价应小于原价");
                            isComplete=false;
                            break;
                        }
                    }
                    if(!isComplete){
                        break;
                    }
                }else {
                    if (dish_vip_price == 0 || dish_vip_price == -1) {
                        isComplete = false;
                        UITools.Toast("菜品会员价不能为空");
                        break;
                    }
                    // Compares the int VIP price with the parsed string price: with price "28.5",
                    // VIP 28 passes and 29 fails.
                    if (dish_price != null && dish_vip_price >= Double.parseDouble(dish_price)) {
                        isComplete = false;
                        UITools.Toast("菜品会员价应小于原价");
                        break;
                    }
                }
            }
            // Garnishes are checked only for dishes that passed their own checks, with each
            // garnish read as a MenuDishBean.
            if (GlobalContext.shopping_cart_list.get(i).getGarnish() != null && GlobalContext.shopping_cart_list.get(i).getGarnish().size() > 0) {
                for (int j = 0; j < GlobalContext.shopping_cart_list.get(i).getGarnish().size(); j++) {
                    int price_vip = ((MenuDishBean) GlobalContext.shopping_cart_list.get(i).getGarnish().get(j)).getVipPrice();
                    if(TextUtils.isEmpty(((MenuDishBean) GlobalContext.shopping_cart_list.get(i).getGarnish().get(j)).getPrice())){
                        // An empty garnish price ends this dish's garnish checks without failing
                        // it, so later garnishes of the same dish are not checked.
                        break;
                    }
                    double price = Double.parseDouble(((MenuDishBean) GlobalContext.shopping_cart_list.get(i).getGarnish().get(j)).getPrice());
                    // Garnishes follow the plain-dish rule: VIP not 0 or -1 and strictly below the
                    // parsed price.
                    if (price_vip == 0 || price_vip == -1) {
                        isComplete = false;
                        UITools.Toast("配菜会员价不能为空");
                        break;
                    }
                    if (price_vip >= price) {
                        isComplete = false;
                        UITools.Toast("配菜会员价应小于原价");
                        break;
                    }
                }
                if (!isComplete) {
                    break;
                }
            }
        }
        if (!isComplete) {
            return;
        }
        // The progress dialog is shown before the JSON is built, and both response branches
        // dismiss it.
        showBaseDialog("正在上传数据,请稍后...");
        String json = getJson();
        Map<String, String> map = new HashMap<>();
        // The whole JSON array goes as a single form field named "vipData".
        map.put("vipData", json);
        LogUtils.e("设置菜品会员价",json);
        MemberHttpRequest.saveDishVipPrice(map, new CommonRequestListener() {
            @Override
            public void response(Object o) {
                // The listener's object is unboxed as a Boolean; success posts a CommonEvent
                // tagged "BatchVip" on the default EventBus and closes, while failure keeps the
                // screen open with its edits.
                boolean isSuccess = (boolean) o;
                if (isSuccess) {
                    UITools.Toast("设置菜品会员价成功");
                    EventBus.getDefault().post(new CommonEvent("BatchVip"));
                    dismissBaseDialog();
                    finish();
                } else {
                    UITools.Toast("设置失败");
                    dismissBaseDialog();
                }

            }
        });
    }

    /**
     * Builds one JSON object per dish with dishId, dishName, the int vipPrice,
     * dishAttrOptionVipPrice mapping attribute keys to their VIP strings, and childDishVipPrice
     * mapping garnish names to their VIP ints.
     */
    private String getJson() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("dishId", GlobalContext.shopping_cart_list.get(i).getDishId());
                jsonObject.put("dishName", GlobalContext.shopping_cart_list.get(i).getName());
                jsonObject.put("vipPrice", GlobalContext.shopping_cart_list.get(i).getVipPrice());
                JSONObject object = new JSONObject();
                Map<String, String> map =  GlobalContext.shopping_cart_list.get(i).getAttrVipPriceMap();
                if(map!=null){
                    for(Map.Entry<String,String> entry:map.entrySet()){
                        object.put(entry.getKey(),entry.getValue());
                    }
                }
                // An empty object is sent when the dish has no attribute VIP map, so the key
                // appears even for plain dishes.
                jsonObject.put("dishAttrOptionVipPrice", object);
                JSONObject object1 = new JSONObject();
                if (GlobalContext.shopping_cart_list.get(i).getGarnish() != null) {
                    for (int j = 0; j < GlobalContext.shopping_cart_list.get(i).getGarnish().size(); j++) {
                        // Garnish names are the keys, so two garnishes with the same name leave
                        // only the later VIP price.
                        object1.put(((MenuDishBean) GlobalContext.shopping_cart_list.get(i).getGarnish().get(j)).getName(), ((MenuDishBean) GlobalContext.shopping_cart_list.get(i).getGarnish().get(j)).getVipPrice());
                    }
                }
                jsonObject.put("childDishVipPrice", object1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared list on every destroy, after a save, a failure or a back press alike,
        // so the list must be refilled before this screen is reopened.
        GlobalContext.shopping_cart_list.clear();
    }

    @OnClick(R.id.delete_vip_price_dish)
    public void onViewClicked() {
        // Deletion works only when the list holds exactly one dish; any other count gets a failure
        // toast and no request.
        if(GlobalContext.shopping_cart_list.size()==1){
            new CommonDialog(this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String s) {
                    // Only the callback value "1" sends the request; a true response closes the
                    // screen, while false leaves it open with no message.
                    if("1".equals(s)){
                        DishHttpRequest.deleteDishVipPrice(GlobalContext.shopping_cart_list.get(0).getDishId(), EditMemberPriceActivity.this, new CommonListener<Boolean>() {
                            @Override
                            public void response(Boolean aBoolean) {
                                if(aBoolean){
                                    UITools.Toast("删除成功");
                                    finish();
                                }
                            }
                        });
                    }
                }
            },"删除菜品","是否确认删除菜品会员价","取消","确定",0xFF32B16C).show();
        }else {
            UITools.Toast("删除失败");
        }
    }
}

/*
 * Lets the user set a separate price for every combination of the price-affecting attribute values
 * passed in through the "props" extra, starting from any prices already in the "attrPrice" extra.
 * onCreate collects the checked values of each price-affecting attribute and takes their Cartesian
 * product with Descartes. It groups the combinations by every value except the last into one list
 * row per combination. save() checks every row has a non-zero price and returns the prices keyed
 * by the joined attribute text. Both the title-bar back image and the system back button go
 * through save(), so the screen closes only once all prices are valid.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.SetDiffPriceAdapter;
import com.valmezo.android.ggsj.bean.AttrPriceBean;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.utils.Descartes;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SetDifferentPriceActivity extends BaseActivity {

    @BindView(R.id.attr_price_listView)
    RecyclerView attrPriceListView;

    /**
     * One row per price combination, filled in onCreate; save() reads each row's title, last
     * attribute value and price back from these beans.
     */
    private List<AttrPriceBean> allPrices;

    private SetDiffPriceAdapter adapter;
    /**
     * Replaced in onCreate by the "attrPrice" extra, which may be null; sortMapByKey returns null
     * for a null or empty map.
     */
    private Map<String,String> attrPrice = new HashMap<>();
    private List<PropsBean> propsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_different_price);
        ButterKnife.bind(this);

        setTitle("单独定价");

        propsBean = (List<PropsBean>)getIntent().getSerializableExtra("props");
        attrPrice = (Map<String,String>)getIntent().getSerializableExtra("attrPrice");

        List<List<String>> dimValue = new ArrayList<>();



        // Only attributes with a non-empty item map and getInfluencePrice() == 1 become a
        // dimension, and only their items mapped to true are kept as values.
        if( propsBean != null ) {

            for( PropsBean bean : propsBean ) {

                if( bean.getItems() != null && bean.getItems().size() > 0 ) {

                    List<String> temp = new ArrayList<>();

                    if( bean.getInfluencePrice() == 1 ) {

                        for( String key :  bean.getItems().keySet())
                        {
                            if( bean.getItems().get(key)) {
                                temp.add(key);
                            }
                        }

                        dimValue.add(temp);
                    }
                }
            }
        }


        List<List<String>> recursiveResult = new ArrayList<>();
        // The product of the dimensions fills recursiveResult with one list per combination, one
        // value from each dimension, in dimension order.
        Descartes.recursive(dimValue, recursiveResult, 0, new ArrayList<String>());

        LogUtils.d("添加菜品", "递归实现笛卡尔乘积: " + "共 " + recursiveResult.size() + " 个结果");

        LinkedHashMap<String,List<String>> attrPriceMap = new LinkedHashMap<>();

        // Shared by every entry put into attrPriceMap below, so each title maps to the same list
        // of all distinct last-dimension values seen across the combinations.
        List<String> last = new ArrayList<>();

        for( List<String> list : recursiveResult ) {

            int i = 0;
            StringBuffer sb = new StringBuffer();
            for( String  string : list ) {

                // Every value but the last forms the title, joined by " - ", and the last value
                // goes into last. Example: [S, Hot] gives title "S" and last gets "Hot"; [a, b, c]
                // gives "a - b" with "c" in last; a one-value combination gives title "".
                if( list.size() > 1 && i < list.size()-1 ) {

                    if( i < list.size()-2 ) {
                        sb.append(string+" - ");
                    } else {
                        sb.append(string);
                    }

                } else  {

                    if( !last.contains(string) ) {

                        last.add(string);

                    }
                }

                i ++;

            }

            // Repeated titles overwrite the same key, and LinkedHashMap keeps the order in which
            // titles first appear.
            attrPriceMap.put(sb.toString(),last);
        }

        allPrices = new ArrayList<>();

        /**
         * 按标题分组显示价格设置项
         */

        for( String key : attrPriceMap.keySet() ) {

            int i = 0;

            for( String attr : attrPriceMap.get(key)) {
                AttrPriceBean bean = new AttrPriceBean();
                bean.setTitle(key);
                bean.setLastAttr(attr);

                // An empty title means there was only one dimension, so no group header is shown.
                // Otherwise only the first row of a group shows the title. Example: title "S" with
                // [Hot, Mild] gives (S, Hot, title shown) and then (S, Mild, title hidden, bottom
                // line shown).
                if( key.equals("")) {

                    bean.setTitleShow(false);
                } else {

                    if( i == 0 ) {

                        bean.setTitleShow(true);

                    } else {

                        bean.setTitleShow(false);
                    }

                }

                if( i == attrPriceMap.get(key).size()-1) {

                    bean.setBottomLineShow(true);

                } else {

                    bean.setBottomLineShow(false);

                }

                allPrices.add(bean);

                i++;
            }
        }

        attrPriceListView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the incoming prices sorted by key, or null when there were none.
        adapter = new SetDiffPriceAdapter(this,allPrices,sortMapByKey(attrPrice));
        attrPriceListView.setAdapter(adapter);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                save();

            }
        });
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never closes the screen directly; only save() calls
        // finish().
        save();

    }

    private void save() {

        int emptyPriceCount = 0;

        // The loop stops at the first row whose price is empty or parses to zero.
        for( AttrPriceBean bean : allPrices ) {

            if( TextUtils.isEmpty(bean.getPrice()) || Double.valueOf(bean.getPrice()) == 0 ) {
                emptyPriceCount ++;
                break;
            }
        }

        if( emptyPriceCount > 0 ) {

            attrPriceListView.scrollToPosition(emptyPriceCount);

            UITools.Toast("请设置正确的价格");

            return;
        }

        // The result keys are rebuilt in the same "title - last" form, or just the last value when
        // the title is empty. With no rows, finish() runs without setting a result, so the caller
        // gets Android's default RESULT_CANCELED.
        if( allPrices.size() > 0 ) {
                Map<String,String> attrPrice = new HashMap<>();
                String attr;

                for( AttrPriceBean bean : allPrices ) {

                    if( bean.getTitle().equals("") ) {

                        attrPrice.put(bean.getLastAttr(), bean.getPrice());

                    } else {
                        attr = bean.getTitle() + " - " + bean.getLastAttr();
                        attrPrice.put(attr, bean.getPrice());
                    }
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("attrPrice", (Serializable) attrPrice);
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);

        }

        finish();
    }


    /**
     * Returns a TreeMap copy ordered by String.compareTo, so iteration follows ascending key
     * order. Null or empty input gives null rather than an empty map.
     */
    public Map<String,String> sortMapByKey(Map<String, String> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);
            }
        });
        sortedMap.putAll(oriMap);
        return sortedMap;
    }
}

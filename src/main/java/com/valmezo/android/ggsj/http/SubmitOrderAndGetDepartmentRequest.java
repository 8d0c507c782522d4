/*
 * Wraps three order-related endpoints around QNHttp.postBySessionId, parsing each raw JSON string
 * reply with org.json and translating it into listener calls. submitOrder sends returnCode "00" to
 * onSucceed, "-2" to onFailure with the whole response, and any other code to onFailure with
 * returnMsg. getDepartment and getSectionResourceList turn a JSON array of nodes into Department
 * objects, and getDepartment also sorts them by numeric level. For those two, any non-"00" code,
 * parse exception or transport error yields listener.response(null), so listeners must treat null
 * as failure and an empty list as no entries.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitOrderAndGetDepartmentRequest {
    public static void submitOrder(Map<String, String> map, final AddOrSubmitOrderListener listener) {
        // Logs the full parameter map, including every value.
        LogUtils.e("TAG","下单参数"+map.toString());
        // Session id is appended and the callback is delivered on the main thread.
        QNHttp.postBySessionId("/order/placeBookOrder.action", map,
                new CommonCallBack<String>() {

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.e("TAG","提交订单接口返回的json"+response);
                        try {
                            JSONObject json=new JSONObject(response);
                            String returnCode = json.getString("returnCode");
                            // getString throws when returnMsg is absent, so even a "00" reply
                            // without returnMsg ends in the catch below.
                            String returnMsg = json.getString("returnMsg");
                            if ("00".equals(returnCode)) {
                                listener.onSucceed(response);
                            } else if ("-2".equals(returnCode)) {
                                // For "-2" the raw response is passed instead of returnMsg,
                                // leaving the listener the full body to read.
                                listener.onFailure(returnCode, response);
                            } else {
                                listener.onFailure(returnCode, returnMsg);
                            }
                        }catch (Exception e){
                            listener.onFailure("其他code", "数据解析异常！");
                            LogUtils.e("提交订单", "json解析或回调异常");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // getMessage can be null, so the listener may receive a null message.
                        listener.onFailure("其他code", e.getMessage());
                        LogUtils.e("TAG", e.toString());
                    }
                });
    }


    /**
     * 获取配送地址
     */
    public static void getDepartment(final CommonListener<List<Department>> listener, BaseDialogCallback baseDialogCallback) {

        Map<String,String> params = new HashMap<>();
        // entId comes from the stored login values.
        params.put("entId", new LoginValueUtils().getEntId());
        
        // The loading text and baseDialogCallback are handed to CommonCallBack's constructor.
        QNHttp.postBySessionId("/order/getResourceList.action", params, new CommonCallBack<String>(baseDialogCallback,"正在获取数据，请稍候...") {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("TAG", "获取配送地址json----" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String returnCode = json.getString("returnCode");

                    if ("00".equals(returnCode)) {
                        // getJSONArray throws when "data" is missing, which sends the flow to the
                        // catch and a null result.
                        JSONArray jsonArray = json.getJSONArray("data");
                        List<Department> lists = new ArrayList<>();
                        // An empty array still produces an empty, non-null list.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                // optString returns "" for absent keys, so missing fields become
                                // empty strings rather than errors.
                                String level = jsonData.optString("level");
                                Department data = new Department();
                                data.setId(jsonData.optString("id"));
                                data.setName(jsonData.optString("name"));
                                data.setParentId(jsonData.optString("parentId"));
                                data.setLevel(level);
                                lists.add(data);
                            }
                            //根据level做从小到大排序
                            Collections.sort(lists, new Comparator<Department>(){
                                @Override
                                public int compare(Department b1, Department b2) {
                                    Integer amount1 = Integer.valueOf(b1.getLevel());
                                    Integer amount2 = Integer.valueOf(b2.getLevel());
                                    return amount1.compareTo(amount2);
                                }
                            });
                        }
                        listener.response(lists);
                    } else {
                        listener.response(null);
                    }
                }catch (Exception e){
                    LogUtils.i("TAG", "获取配送地址解析异常----" + e);
                    listener.response(null);
                }
            }
            @Override
            public void onError(Exception e) {
                LogUtils.i("TAG", "获取配送地址错误----" + e);
                listener.response(null);
            }
        });

    }

    /**
     * 获取区域资源列表
     */
    public static void getSectionResourceList(Map params, final CommonListener<List<Department>> listener, BaseDialogCallback baseDialogCallback) {
        // Takes a raw Map from the caller and passes an empty loading message.
        QNHttp.postBySessionId("web/catering/getSectionResourceList.action", params, new CommonCallBack<String>(baseDialogCallback,"") {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("TAG", "获取地址json----" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String returnCode = json.getString("returnCode");

                    if ("00".equals(returnCode)) {
                        // Reads the "sectionResourceList" key and keeps server order, with no
                        // sorting.
                        JSONArray jsonArray = json.getJSONArray("sectionResourceList");
                        List<Department> lists = new ArrayList<>();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                String level = jsonData.optString("level");
                                Department data = new Department();
                                data.setId(jsonData.optString("id"));
                                data.setName(jsonData.optString("name"));
                                data.setParentId(jsonData.optString("parentId"));
                                data.setLevel(level);
                                lists.add(data);
                            }
                        }
                        listener.response(lists);
                    } else {
                        listener.response(null);
                    }
                }catch (Exception e){
                    LogUtils.i("TAG", "获取地址解析异常----" + e);
                    listener.response(null);
                }
            }
            @Override
            public void onError(Exception e) {
                LogUtils.i("TAG", "获取地址错误----" + e);
                if(listener!=null)
                    listener.response(null);
            }
        });
    }
}

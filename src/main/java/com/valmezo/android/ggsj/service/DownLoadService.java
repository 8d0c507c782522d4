/*
 * Starts two repeating timers each time an intent is handled, and each stops itself once the
 * session id is empty. The first runs every 10 s after a 2 s delay and downloads the return-coupon
 * activity and its rules. It falls back to the default activity when the first activity's status
 * is "0", and saves the result through two async tasks. The second runs every 2 minutes and pages
 * through coupon records using pageIndex until a page holds fewer than 20 entries.
 */
package com.valmezo.android.ggsj.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.valmezo.android.ggsj.asyn.UpdateCouponRulesAsyncTask;
import com.valmezo.android.ggsj.asyn.UpdateReturnCouponActivityAsyncTask;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.DownloadReturnActivityListener;
import com.valmezo.android.ggsj.listener.DownloadReturnRecordListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownLoadService extends IntentService{

    public DownLoadService() {
        super("DownLoadService");
    }
    /**
     * Serves as the request key: QNHttp.exist is checked with it so no new download starts while
     * one with this tag is pending.
     */
    public String tag = "DownLoadService_downloadReturnActivityInfo";
    /**
     * Shared by the download task and saveActivityAndRuleToDb, which cancels it once either save
     * succeeds.
     */
    Timer timer = new Timer();

    @Override
    protected void onHandleIntent(Intent intent) {
        // First run after 2000 ms, then one run every 10000 ms until cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                String sessionId = loginValueUtils.getSessionId();
                if(TextUtils.isEmpty(sessionId)){
                    // Cancelling from inside the task stops later runs; this run returns without a
                    // request.
                    timer.cancel();
                    return;
                }
                //请求是否存在
                if(!QNHttp.exist(tag)){

                    GGSJHttpRequest.downloadReturnActivityInfo(tag, new DownloadReturnActivityListener() {

                        @Override
                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                            //正确获取到返券活动
                            if(success){
                                // Only the first activity's status is checked. Status "0" swaps
                                // the result for the default activity before anything is saved.
                                if("0".equals(returnCouponActivityBeans.get(0).getStatus())){
                                    GGSJHttpRequest.downloadDefaultReturnActivityInfo(new DownloadReturnActivityListener() {
                                        @Override
                                        public void downloadReturnActivity(boolean success, List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos) {
                                            if(success){
                                                saveActivityAndRuleToDb(returnCouponActivityBeans, couponRulesInfos);
                                            }
                                        }
                                    });
                                }
                                else{
                                    saveActivityAndRuleToDb(returnCouponActivityBeans, couponRulesInfos);
                                }

                            }
                        }
                    });
                }

            }
        }, 2000, 10000);

        //同步返券记录
        final Timer timer2 = new Timer();
        // timer2 is a final local so the record listener can cancel it.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                LoginValueUtils loginValueUtils = new LoginValueUtils();
                String sessionId = loginValueUtils.getSessionId();
                if(TextUtils.isEmpty(sessionId)){
                    timer2.cancel();
                    return;
                }
                GGSJHttpRequest.syncSendCouponRecordsInfo(DownLoadService.this, pageIndex,
                        new DownloadReturnRecordListener() {
                    @Override
                    public void downloadResult(boolean isOk, int returnSize) {
                        if(isOk){
                            LogUtils.d(TAG,"下载返券记录成功");
                            // Records come in pages of 20. For example, a full page of 20 moves
                            // pageIndex from 0 to 1 for the run two minutes later, while a page of
                            // 13 cancels the timer. A failed request leaves pageIndex unchanged,
                            // so the same page is asked for again.
                            if(returnSize<20){
                                timer2.cancel();
                            }else{
                                pageIndex++;
                            }
                        }
                    }
                });
            }
        },2000,2*60*1000);
    }
    /**
     * Persists across timer2 runs and starts at page 0.
     */
    private int pageIndex = 0;
    private static final String TAG = "DownLoadService";
    /**
     * Starts the activity save and the rules save independently. Each one broadcasts a home-page
     * refresh and cancels the download timer on success, so when both succeed two refresh
     * broadcasts go out and the second cancel has no effect.
     */
    private void saveActivityAndRuleToDb(List<ReturnCouponActivityBean> returnCouponActivityBeans, List<CouponRulesInfo> couponRulesInfos){
        //将获取到的数据保存到数据库中 活动
        UpdateReturnCouponActivityAsyncTask updateReturnCouponActivityAsyncTask = new UpdateReturnCouponActivityAsyncTask(DownLoadService.this, returnCouponActivityBeans, new OnRequestListener() {


            @Override
            public void onRequest(boolean isRequestOk) {
                if(isRequestOk){
                    sendBroadcast(new Intent("refresh_return_coupon_home_page"));
                    timer.cancel();
                }
            }
        });
        updateReturnCouponActivityAsyncTask.execute();
        //保存规则
        UpdateCouponRulesAsyncTask updateCouponRulesAsyncTask = new UpdateCouponRulesAsyncTask(DownLoadService.this, couponRulesInfos, new OnRequestListener() {


            @Override
            public void onRequest(boolean isRequestOk) {
                if(isRequestOk){
                    sendBroadcast(new Intent("refresh_return_coupon_home_page"));
                    timer.cancel();
                }
            }
        });
        updateCouponRulesAsyncTask.execute();
    }

}

/*
 * Wraps the greenDAO session for the local store of return-coupon rules, activities and send
 * records, and also clears those tables plus the print and POS result tables in bulk. Each
 * instance takes the session from GlobalContext when it is constructed, so that session must exist
 * before a DBHelper is created. Rules and activities are saved with plain insert, so replacing a
 * set means calling the matching deleteAll first.
 */
package com.valmezo.android.ggsj.dboperation;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.greendao.CouponRulesInfoDao;
import com.valmezo.android.ggsj.greendao.DaoSession;
import com.valmezo.android.ggsj.greendao.SendCouponRecordInfoDao;

import java.util.List;

/**
 * 本地数据库操作类：返券规则、返券活动、返券记录的保存、查询与删除
 */
public class DBHelper {

    /**
     * Shared by every method and fixed at construction.
     */
    private DaoSession daoSession;

    public DBHelper() {
        daoSession = GlobalContext.getInstance().getDaoSession();
    }

    /**
     * 删除数据库中的所有数据（注销、取消授权时调用）
     */
    public void deleteDbData() {
        // Clears five tables, including print records and intelligent POS results, which no other
        // method here touches.
        daoSession.getCouponRulesInfoDao().deleteAll();
        daoSession.getReturnCouponActivityBeanDao().deleteAll();
        daoSession.getSendCouponRecordInfoDao().deleteAll();
        daoSession.getPrintRecordInfoDao().deleteAll();
        daoSession.getIntelligentPosSuccessResultDao().deleteAll();
    }

    /**
     * 查询所有返券规则，按金额升序
     * @return 返券规则列表，本地没有规则时为null
     */
    public List<CouponRulesInfo> getAllReturnRules() {
        List<CouponRulesInfo> rules = daoSession.getCouponRulesInfoDao().queryBuilder()
                .orderAsc(CouponRulesInfoDao.Properties.Amount).list();
        // An empty result becomes null, so callers have to test for null rather than for an empty
        // list.
        if (rules == null || rules.size() == 0) {
            return null;
        }
        return rules;
    }

    public void deleteAllCouponRules() {
        daoSession.getCouponRulesInfoDao().deleteAll();
    }

    public void saveCouponRule(CouponRulesInfo couponRulesInfo) {
        daoSession.getCouponRulesInfoDao().insert(couponRulesInfo);
    }

    public void deleteAllReturnCouponActivitys() {
        daoSession.getReturnCouponActivityBeanDao().deleteAll();
    }

    public void saveReturnCouponActivity(ReturnCouponActivityBean returnCouponActivityBean) {
        daoSession.getReturnCouponActivityBeanDao().insert(returnCouponActivityBean);
    }

    /**
     * 返券活动中券的有效天数
     * @return 有效天数，本地没有返券活动时为"0"
     */
    public String getReturnCouponActivityDeadlineDay() {
        List<ReturnCouponActivityBean> activitys = daoSession.getReturnCouponActivityBeanDao().loadAll();
        // Only the first loaded activity is consulted. A null list, an empty list, or a null
        // deadline all give the string "0".
        if (activitys == null || activitys.size() == 0 || activitys.get(0).getDeadline_day() == null) {
            return "0";
        }
        return activitys.get(0).getDeadline_day();
    }

    /**
     * 保存一条返券记录，同一记录ID已存在时覆盖
     */
    public void saveReturnCouponRecord(SendCouponRecordInfo sendCouponRecordInfo) {
        SendCouponRecordInfoDao recordInfoDao = daoSession.getSendCouponRecordInfoDao();
        // Example: a record with Id A was saved earlier under _id 7. The new object gets _id 7, so
        // insertOrReplace overwrites that row instead of adding a second one. With a null Id, or
        // no match, _id stays as given and insertOrReplace stores the row under it.
        if (sendCouponRecordInfo.getId() != null) {
            List<SendCouponRecordInfo> saved = recordInfoDao.queryBuilder()
                    .where(SendCouponRecordInfoDao.Properties.Id.eq(sendCouponRecordInfo.getId())).list();
            if (saved != null && saved.size() > 0) {
                sendCouponRecordInfo.set_id(saved.get(0).get_id());
            }
        }
        recordInfoDao.insertOrReplace(sendCouponRecordInfo);
    }
}

/*
 * Builds one greenDAO session over a database, with a DAO for each of five entity types. The
 * constructor copies each DAO's shared config and gives each copy its own identity scope. It then
 * creates the DAOs against those copies and registers each DAO under its entity class. The
 * DaoConfig objects stay as fields so clear() can empty every entity cache at once. Callers get
 * the DAOs through the getters or through the session's generic entity methods.
 */
package com.valmezo.android.ggsj.greendao;

import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.IntelligentPosSuccessResult;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig couponRulesInfoDaoConfig;
    private final DaoConfig intelligentPosSuccessResultDaoConfig;
    private final DaoConfig printRecordInfoDaoConfig;
    private final DaoConfig returnCouponActivityBeanDaoConfig;
    private final DaoConfig sendCouponRecordInfoDaoConfig;

    private final CouponRulesInfoDao couponRulesInfoDao;
    private final IntelligentPosSuccessResultDao intelligentPosSuccessResultDao;
    private final PrintRecordInfoDao printRecordInfoDao;
    private final ReturnCouponActivityBeanDao returnCouponActivityBeanDao;
    private final SendCouponRecordInfoDao sendCouponRecordInfoDao;

    /**
     * daoConfigMap must hold an entry for each of the five DAO classes, or the get(...).clone()
     * chain throws a NullPointerException. type chooses the identity-scope kind applied to every
     * DAO in this session.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Working on a clone means initIdentityScope sets up a cache for this session only, and
        // the config held in the shared map is left unchanged for other sessions.
        couponRulesInfoDaoConfig = daoConfigMap.get(CouponRulesInfoDao.class).clone();
        couponRulesInfoDaoConfig.initIdentityScope(type);

        intelligentPosSuccessResultDaoConfig = daoConfigMap.get(IntelligentPosSuccessResultDao.class).clone();
        intelligentPosSuccessResultDaoConfig.initIdentityScope(type);

        printRecordInfoDaoConfig = daoConfigMap.get(PrintRecordInfoDao.class).clone();
        printRecordInfoDaoConfig.initIdentityScope(type);

        returnCouponActivityBeanDaoConfig = daoConfigMap.get(ReturnCouponActivityBeanDao.class).clone();
        returnCouponActivityBeanDaoConfig.initIdentityScope(type);

        sendCouponRecordInfoDaoConfig = daoConfigMap.get(SendCouponRecordInfoDao.class).clone();
        sendCouponRecordInfoDaoConfig.initIdentityScope(type);

        // Each DAO needs its own initialized config and a back reference to this session, so the
        // configs must be ready before this step.
        couponRulesInfoDao = new CouponRulesInfoDao(couponRulesInfoDaoConfig, this);
        intelligentPosSuccessResultDao = new IntelligentPosSuccessResultDao(intelligentPosSuccessResultDaoConfig, this);
        printRecordInfoDao = new PrintRecordInfoDao(printRecordInfoDaoConfig, this);
        returnCouponActivityBeanDao = new ReturnCouponActivityBeanDao(returnCouponActivityBeanDaoConfig, this);
        sendCouponRecordInfoDao = new SendCouponRecordInfoDao(sendCouponRecordInfoDaoConfig, this);

        // Registration maps each entity class to its DAO, so the inherited generic methods can
        // route an entity object to the right DAO.
        registerDao(CouponRulesInfo.class, couponRulesInfoDao);
        registerDao(IntelligentPosSuccessResult.class, intelligentPosSuccessResultDao);
        registerDao(PrintRecordInfo.class, printRecordInfoDao);
        registerDao(ReturnCouponActivityBean.class, returnCouponActivityBeanDao);
        registerDao(SendCouponRecordInfo.class, sendCouponRecordInfoDao);
    }
    
    /**
     * Empties the cached entities of all five identity scopes, so later loads read rows from the
     * database again rather than returning previously cached objects.
     */
    public void clear() {
        couponRulesInfoDaoConfig.clearIdentityScope();
        intelligentPosSuccessResultDaoConfig.clearIdentityScope();
        printRecordInfoDaoConfig.clearIdentityScope();
        returnCouponActivityBeanDaoConfig.clearIdentityScope();
        sendCouponRecordInfoDaoConfig.clearIdentityScope();
    }

    public CouponRulesInfoDao getCouponRulesInfoDao() {
        return couponRulesInfoDao;
    }

    public IntelligentPosSuccessResultDao getIntelligentPosSuccessResultDao() {
        return intelligentPosSuccessResultDao;
    }

    public PrintRecordInfoDao getPrintRecordInfoDao() {
        return printRecordInfoDao;
    }

    public ReturnCouponActivityBeanDao getReturnCouponActivityBeanDao() {
        return returnCouponActivityBeanDao;
    }

    public SendCouponRecordInfoDao getSendCouponRecordInfoDao() {
        return sendCouponRecordInfoDao;
    }

}

/*
 * Keeps fresh-air plan rows scoped to a user name and a device IMEI. Reads fetch all plans for
 * that pair or just the first one. Writes save, update or delete a single plan, or save a list,
 * each in its own transaction.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.autogen.greendao.PlanFreshAirEnDao;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.PlanFreshAirEn;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 新风的方案数据库类
 */

public class PlanFreshAirDao extends BaseDao<PlanFreshAirEn> {

    public PlanFreshAirDao(Context ctx) {
        super(ctx);
    }

    /**
     * get all plans
     */
    public List<PlanFreshAirEn> queryAllPlans(String userName, String imei) {
        QueryBuilder<PlanFreshAirEn> db = daoSession.getPlanFreshAirEnDao().queryBuilder();
        // The two conditions are joined with AND; a pair with no plans gives an empty list.
        return db.where(PlanFreshAirEnDao.Properties.User_name.eq(userName), PlanFreshAirEnDao.Properties.Device_imei.eq(imei)).list();
    }

    /**
     * query single plan
     */
    public PlanFreshAirEn querySinglePlanByName(String userName, String deviceImei, String id) {
        QueryBuilder<PlanFreshAirEn> db = daoSession.getPlanFreshAirEnDao().queryBuilder();
        // When a user name and IMEI pair has several plans, the first row returned is used, and no
        // ordering is set.
        List<PlanFreshAirEn> list = db.where(PlanFreshAirEnDao.Properties.User_name.eq(userName), PlanFreshAirEnDao.Properties.Device_imei.eq(deviceImei)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * save or update
     */
    public void saveOrUpdatePlan(PlanFreshAirEn entry) {
        // Inserts the plan when it has no key and updates it otherwise, inside a transaction.
        daoSession.getPlanFreshAirEnDao().saveInTx(entry);
    }

    /**
     * save or update multi
     *
     * @param planFreshAirEns
     */
    public void saveOrUpdateMultiLights(List<PlanFreshAirEn> planFreshAirEns) {
        // The whole list is written in one transaction, each plan inserted or updated depending on
        // whether it has a key.
        daoSession.getPlanFreshAirEnDao().saveInTx(planFreshAirEns);
    }

    public void deletePlan(PlanFreshAirEn entity) {
        // Removes the row matching the entity's key.
        daoSession.getPlanFreshAirEnDao().deleteInTx(entity);
    }

    public void updatePlan(PlanFreshAirEn entity) {
        // The plan must carry the key of a stored row; new plans go through saveOrUpdatePlan.
        daoSession.getPlanFreshAirEnDao().updateInTx(entity);
    }
}

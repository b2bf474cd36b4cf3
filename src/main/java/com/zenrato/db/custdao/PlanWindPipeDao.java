/*
 * Persists wind-pipe plan rows filtered by user name and device IMEI. One read lists all plans for
 * that pair and another takes the first. Save, batch save, update and delete each run as a
 * greenDAO transaction.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.autogen.greendao.PlanWindPipeEnDao;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.PlanWindPipeEn;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 风管机方案类
 */

public class PlanWindPipeDao extends BaseDao<PlanWindPipeEn> {

    public PlanWindPipeDao(Context ctx) {
        super(ctx);
    }

    /**
     * get all plans
     *
     * @param userName
     * @param imei
     */
    public List<PlanWindPipeEn> queryAllPlans(String userName, String imei) {
        QueryBuilder<PlanWindPipeEn> db = daoSession.getPlanWindPipeEnDao().queryBuilder();
        // Both filters must match; with no plans for the pair the list is empty.
        return db.where(PlanWindPipeEnDao.Properties.User_name.eq(userName), PlanWindPipeEnDao.Properties.Device_imei.eq(imei)).list();
    }

    /**
     * query single plan
     *
     * @param userName
     * @param deviceImei
     */
    public PlanWindPipeEn querySinglePlanByName(String userName, String deviceImei, String id) {
        QueryBuilder<PlanWindPipeEn> db = daoSession.getPlanWindPipeEnDao().queryBuilder();
        // All plans for the user name and IMEI match here, and the first returned is taken; with
        // no ordering set, which plan that is isn't fixed. Null comes back when none match.
        List<PlanWindPipeEn> list = db.where(PlanWindPipeEnDao.Properties.User_name.eq(userName), PlanWindPipeEnDao.Properties.Device_imei.eq(deviceImei)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * save or update
     *
     * @param entry
     */
    public void saveOrUpdatePlan(PlanWindPipeEn entry) {
        // Chooses insert or update by whether the plan already has a key.
        daoSession.getPlanWindPipeEnDao().saveInTx(entry);
    }

    /**
     * save or update multi
     *
     * @param planWindPipeEns
     */
    public void saveOrUpdateMultiLights(List<PlanWindPipeEn> planWindPipeEns) {
        // The batch runs in one transaction, each plan inserted or updated by its key.
        daoSession.getPlanWindPipeEnDao().saveInTx(planWindPipeEns);
    }

    public void deletePlan(PlanWindPipeEn entity) {
        // Deletes the row whose key the entity carries.
        daoSession.getPlanWindPipeEnDao().deleteInTx(entity);
    }

    public void updatePlan(PlanWindPipeEn entity) {
        // Requires a stored plan with its key; a plan not yet stored should be saved instead.
        daoSession.getPlanWindPipeEnDao().updateInTx(entity);
    }
}

/*
 * Stores water-system plan rows for a user name and device IMEI pair. Reads return every plan for
 * the pair or only the first, and each write is a single greenDAO transaction.
 */
package com.zenrato.db.custdao;

import android.content.Context;

import com.zenrato.db.autogen.greendao.PlanWaterSysEnDao;
import com.zenrato.db.custdao.base.BaseDao;
import com.zenrato.db.entity.PlanWaterSysEn;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PlanWaterSysDao extends BaseDao<PlanWaterSysEn> {

    public PlanWaterSysDao(Context ctx) {
        super(ctx);
    }

    /**
     * get all plans
     *
     * @param userName
     * @param imei
     */
    public List<PlanWaterSysEn> queryAllPlans(String userName, String imei) {
        QueryBuilder<PlanWaterSysEn> db = daoSession.getPlanWaterSysEnDao().queryBuilder();
        // User name and IMEI are joined with AND; an unknown pair gives an empty list, not null.
        return db.where(PlanWaterSysEnDao.Properties.User_name.eq(userName), PlanWaterSysEnDao.Properties.Device_imei.eq(imei)).list();
    }

    /**
     * query single plan
     *
     * @param userName
     * @param deviceImei
     */
    public PlanWaterSysEn querySinglePlanByName(String userName, String deviceImei, String id) {
        QueryBuilder<PlanWaterSysEn> db = daoSession.getPlanWaterSysEnDao().queryBuilder();
        // Several plans for the same user name and IMEI all match; the first one returned is used,
        // in no set order, and null comes back when there are none.
        List<PlanWaterSysEn> list = db.where(PlanWaterSysEnDao.Properties.User_name.eq(userName), PlanWaterSysEnDao.Properties.Device_imei.eq(deviceImei)).list();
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
    public void saveOrUpdatePlan(PlanWaterSysEn entry) {
        // A plan without a key is inserted, and one with a key updates its row.
        daoSession.getPlanWaterSysEnDao().saveInTx(entry);
    }

    /**
     * save or update multi
     *
     * @param planWaterSysEns
     */
    public void saveOrUpdateMultiLights(List<PlanWaterSysEn> planWaterSysEns) {
        // Saves the list in one transaction, so a failure part way leaves none of the batch
        // written.
        daoSession.getPlanWaterSysEnDao().saveInTx(planWaterSysEns);
    }

    public void deletePlan(PlanWaterSysEn entity) {
        // Deletes by the entity's key inside a transaction.
        daoSession.getPlanWaterSysEnDao().deleteInTx(entity);
    }

    public void updatePlan(PlanWaterSysEn entity) {
        // Works only for a plan already stored with its key; saveOrUpdatePlan covers plans not yet
        // stored.
        daoSession.getPlanWaterSysEnDao().updateInTx(entity);
    }
}

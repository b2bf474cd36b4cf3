/*
 * Serves the plan list's model role: database work goes through DbUtil's fresh-air plan DAO, and
 * server requests go through the shared ReadMessageFromServiceProxy. Each server response is
 * turned into a string and forwarded, along with its message index, to the presenter most recently
 * passed to sendCmd.
 */
package com.zenrato.modules.freshair.plan;

import android.content.Context;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.PlanFreshAirEn;
import com.zenrato.net.socket.OnResponseListener;
import com.zenrato.net.socket.ReadMessageFromServiceProxy;
import com.zenrato.utils.Pref;
import com.zenrato.utils.Util;

import java.util.List;

public class PlanListModel implements PlanListContract.CurtainGroupModel {
    private ModelCallbackPresenter modelToPresenter;
    /**
     * One listener serves every request, so responses reach whichever presenter sendCmd stored
     * last.
     */
    private OnResponseListener onResponseListener =new OnResponseListener() {
        @Override
        public void responseListener(String msgIndex,byte[] databytes) {
            String data = Util.byteToString(databytes);
            modelToPresenter.sendDataFromModelToPresenter(msgIndex,data);
        }

        @Override
        public void notifyFailMsg() {

        }
    };
    @Override
    public void sendCmd(List<byte[]> cmds, ModelCallbackPresenter presenter) {
        // The presenter is stored before sending so the response has a target; modelToPresenter
        // stays null until the first sendCmd.
        this.modelToPresenter = presenter;
        ReadMessageFromServiceProxy.getProxy().sendRequest(cmds,onResponseListener);
    }

    @Override
    public String getUserId(Context context) {
        // The user id comes from the app's stored preferences for this context.
        return Pref.getInstance(context).getUserId();
    }

    @Override
    public List<PlanFreshAirEn> queryAllPlans(String name, String userId) {
        // Both arguments go unchanged to the DAO; the contract calls the first one imei.
        return DbUtil.getPlanFreshAirDao().queryAllPlans(name,userId);
    }

    @Override
    public void saveOrUpdatePlan(PlanFreshAirEn planEn) {
        DbUtil.getPlanFreshAirDao().saveOrUpdatePlan(planEn);
    }

    @Override
    public void saveOrUpdateMultiLights(List<PlanFreshAirEn> lightGeList) {
        DbUtil.getPlanFreshAirDao().saveOrUpdateMultiLights(lightGeList);
    }

    @Override
    public void deletePlan(PlanFreshAirEn planEn) {
        DbUtil.getPlanFreshAirDao().deletePlan(planEn);
    }
}

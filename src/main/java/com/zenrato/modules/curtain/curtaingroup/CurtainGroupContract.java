/*
 * Declares the model, view and presenter contracts for the curtain group screen. The presenter
 * takes requests keyed by device IMEI and reports back through view callbacks such as
 * notifyViewListView and the add, delete and edit success methods.
 */
package com.zenrato.modules.curtain.curtaingroup;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.CurtainItemEn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface CurtainGroupContract {
    /**
     * Model side: looks up the user id, a user's curtains for a device, and one curtain by device
     * and name.
     */
    interface CurtainGroupModel extends BaseModelInterface {
        String getUserId(Context context);
        List<CurtainItemEn> queryAllCurtainItemEns(String user_id, String device_imei);
        CurtainItemEn querySingleEn(String device_imei, String lightName);
    }

    /**
     * deleteCurtainGroup and editCurtainGroup are raised by the adapter's row buttons to open a
     * prompt or dialog; the other methods deliver results.
     */
    interface CurtainGroupView extends BaseViewInterface {
        void notifyViewListView(Map<String, ArrayList<CurtainItemEn>> allCurtainExpand);//获取所有窗帘信息
        void addCurtainGroupNotify();//增加窗帘分组，所有分组信息更新
        void deleteCurtainGroup(String device_imei, String group_name, int position);//删除分组提醒
        void deleteCurtainGroupSuccess();//删除分组成功
        void editCurtainGroup(int position, String group_name, String device_imei);//编辑分组，组名不变
        void editCurtainGroupSuccess();
    }

    /**
     * Only queryAllCurtainItemEns returns its data directly; the other methods return void and
     * report results through the view.
     */
    interface CurtainGroupPresenter {
        void queryAllCurtainExpand(String device_imei);//所有信息
        List<CurtainItemEn> queryAllCurtainItemEns(String device_imei);
        void addCurtainItemGroup(String device_imei, List<CurtainItemEn> curtainItemEns, String group_name);//创建窗帘分组
        void deleteCurtaintGroup(String device_imei, String group_name);//删除窗帘分组
        void editCurtainGroup(String device_imei, List<CurtainItemEn> curtainItemEns, String group_name);//编辑窗帘分组
    }
}

/*
 * Declares the view, presenter and model roles for the VRV group screen. Presenter commands are
 * all keyed by device IMEI, and the activity passes target temperature in tenths of a degree and
 * run mode as a mode code.
 */
package com.zenrato.modules.vrv.group;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.vrv.bean.VRVEn;

import java.util.List;

public interface VRVGroupOperationContract {

    interface VRVGroupOperationPresenter {
        void queryAirInfo(String imei) ;

        /**
         * The activity passes "1" to open and "0" to close.
         */
        void openOrCloseAirDev(String imei ,String open_value);

        void changSpeed(String imei ,String speed);

        void changRunmode(String imei , int runmodle) ;

        void changTargetTemp(String imei ,float target_temp);
    }

    interface VRVGroupOperationView extends BaseViewInterface{
        void queryAirInfoSuccees(List<VRVEn> DevAirVrvListEn) ;
        void openAirResult();
        /**
         * Gives the presenter the view's own list, including the checked flags set in the grid.
         */
        List<VRVEn> getvrvEnListInfo() ;
    }

    interface VRVGroupOperationModel extends BaseModelInterface {
        String getUserId(Context context) ;
    }
}

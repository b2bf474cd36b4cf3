/*
 * Groups the empty view, model and presenter interfaces that the run mode picker's activity, model
 * and presenter implement.
 */
package com.zenrato.modules.commom.runmode;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public class ChangeRunmodeContract {


    interface FreshAirSetWindSpeedView extends BaseViewInterface {

    }

    interface FreshAirSetWindSpeedModel extends BaseModelInterface {

    }

    interface FreshAirSetWindSpeedPresenter {

    }

}

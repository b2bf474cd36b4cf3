/*
 * Empty role interfaces for the wind speed screen; its model and view take their methods only from
 * the base interfaces they extend.
 */
package com.zenrato.modules.commom.windspeed;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public class SetWindSpeedContract {


    interface FreshAirSetWindSpeedModel extends BaseModelInterface {

    }

    interface FreshAirSetWindSpeedPresenter  {

    }

    interface FreshAirSetWindSpeedView extends BaseViewInterface {


    }
}

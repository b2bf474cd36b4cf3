/*
 * Empty role interfaces for the time screen; its model and view get their methods only from the
 * base interfaces.
 */
package com.zenrato.modules.commom.timeset;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public class TimeSetContract {


    interface TimeSetModel extends BaseModelInterface {

    }

    interface TimeSetPresenter  {

    }

    interface TimeSetView extends BaseViewInterface {


    }
}

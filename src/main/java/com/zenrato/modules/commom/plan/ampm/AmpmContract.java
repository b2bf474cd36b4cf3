/*
 * Groups the empty view, model and presenter interfaces that the ampm timer screen's classes
 * implement.
 */
package com.zenrato.modules.commom.plan.ampm;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public class AmpmContract {


    interface AmpmView extends BaseViewInterface {

    }

    interface AmpmModel extends BaseModelInterface {

    }

    interface AmpmPresenter {

    }
}

/*
 * Declares the view, model and presenter interfaces for the add-plan screen, with nothing beyond
 * the base interfaces.
 */
package com.zenrato.modules.commom.plan.air;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public class AddPlanContract {
    interface AddPlandView extends BaseViewInterface {

    }

    interface AddPlanModel extends BaseModelInterface {

    }
    interface AddPlanPresenter {

    }
}

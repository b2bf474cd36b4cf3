/*
 * Groups the target temperature page's view, presenter and model interfaces; none adds members of
 * its own.
 */
package com.zenrato.modules.commom.targettemp;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface TargetTempContract {

    interface TargetTempView extends BaseViewInterface {

    }


    interface TargetTempPresenter {
    }

    interface TargetTempModel extends BaseModelInterface {
    }

}

/*
 * Holds the repeat-days page's presenter, model and view interfaces as nested interfaces; none
 * adds members to its base.
 */
package com.zenrato.modules.commom.timerepeat;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public class TimeRepeatContract {

    interface TimeRepeatPresenter {
    }

    interface TimeRepeatModel extends BaseModelInterface {
    }

    interface TimeRepeatView extends BaseViewInterface {

    }


}

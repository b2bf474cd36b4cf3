/*
 * Groups the after-sale model, view and presenter roles; none declares methods beyond what its
 * base interface brings.
 */
package com.zenrato.zenrato.activity.set.aftersale;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;

public interface AfterSaleContract {
    interface AfterSaleModel extends BaseModelInter {

    }

    interface AfterSaleView extends BaseViewInter {
    }

    interface AfterSalePresenter {
    }
}

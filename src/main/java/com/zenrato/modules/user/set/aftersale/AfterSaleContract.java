/*
 * Groups the view, presenter and model interfaces of the after-sale screen; the view and model
 * extend the shared base interfaces and add no members of their own.
 */
package com.zenrato.modules.user.set.aftersale;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface AfterSaleContract {

    interface AfterSaleView extends BaseViewInterface {

    }



    interface AfterSalePresenter {

    }



    interface AfterSaleModel extends BaseModelInterface {

    }
}

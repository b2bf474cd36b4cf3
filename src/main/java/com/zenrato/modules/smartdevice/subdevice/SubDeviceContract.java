/*
 * Declares the view, model and presenter roles of the sub-device screen; none adds members of its
 * own.
 */
package com.zenrato.modules.smartdevice.subdevice;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface SubDeviceContract {

    interface SubDeviceView extends BaseViewInterface {

    }

    interface SubDeviceModel extends BaseModelInterface{

    }

    public interface SubDevicePresenter {

    }

}

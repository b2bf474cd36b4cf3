/*
 * Empty marker interfaces that tie the bind-device view, presenter and model to the shared base
 * contracts.
 */
package com.zenrato.modules.smartdevice.binddevice;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface BindDeviceContract {

    interface  BindDeviceView extends BaseViewInterface {

    }

    interface BindDevicePresenter {

    }


    interface BindDeviceModel extends BaseModelInterface {

    }
}

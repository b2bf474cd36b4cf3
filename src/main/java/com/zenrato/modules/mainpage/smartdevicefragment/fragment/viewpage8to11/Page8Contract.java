/*
 * Declares the contract for the device grid pages. The presenter builds a list from one or more
 * type codes, the view receives it, and the model adds a user-id lookup.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.viewpage8to11;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;

import java.util.List;

public interface Page8Contract {
    interface PagePresenter{
        /**
         * Takes any number of type codes, whose device lists are merged in the order given.
         */
        void getSmartDeviceData(Integer... integers);
    }
    interface PageView extends BaseViewInterface {
        void getSmartDeviceDataSuccess(List<SmartDevice> list);
    }
    interface PageModel extends BaseModelInterface {
        String getUserId(Context ct);
    }
}

/*
 * Groups the interfaces that tie the smart-device screen's view, presenter and model together; the
 * model also supplies the user id from a context.
 */
package com.zenrato.modules.mainpage.smartdevicefragment;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface SmartDeviceContract {
    interface SmartDevicePresenterInter {

    }

    interface SmartDeivceView extends BaseViewInterface
    {

    }

    interface SmartDeviceModelInter extends BaseModelInterface
    {
        String getUserId(Context context);
    }
}

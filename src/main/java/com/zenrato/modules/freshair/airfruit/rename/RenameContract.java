/*
 * Declares the roles of the rename screen: the presenter takes a device imei, a sensor id and a
 * new name, the view adds nothing to BaseViewInterface, and the model supplies the user id next to
 * the inherited send method.
 */
package com.zenrato.modules.freshair.airfruit.rename;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public class RenameContract {
    /**
     * view层
     */
    interface RenameView extends BaseViewInterface {

    }

    /**
     * presenter层
     */
    interface RenamePresenter {

        void changeAirfruitName(String imei, String sensor_id, String sensor_name);

    }

    /**
     * model层
     */
    interface RenameModel extends BaseModelInterface {
        /**
         * Supplies the user_name value put in the rename request.
         */
        String getUserId(Context context);
    }
}

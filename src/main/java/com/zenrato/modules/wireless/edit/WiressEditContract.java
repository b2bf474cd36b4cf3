/*
 * Declares the rename screen's MVP roles: the presenter sends a switch rename, the model adds a
 * user-id lookup, and the view adds nothing.
 */
package com.zenrato.modules.wireless.edit;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface WiressEditContract {
    interface WiressEditPresenter {
        public void RenameWiress(String imei, String newName, int num, String switch_id, String child_id);
    }

    interface WiressEditModel extends BaseModelInterface {
        public String getUserId(Context context);
    }

    interface WiressEditView extends BaseViewInterface {
    }
}

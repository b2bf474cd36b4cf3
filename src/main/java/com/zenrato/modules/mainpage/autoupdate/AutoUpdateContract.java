/*
 * Groups the view, presenter and model interfaces for the update check and the camera lookup. The
 * model adds version-record storage by version id to the base sendCmd contract, and the presenter
 * exposes the same two calls.
 */
package com.zenrato.modules.mainpage.autoupdate;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.db.entity.UpdateEn;

public interface AutoUpdateContract {
    interface AutoUpdateView {
        AutoUpdatePresenter getAutoUpdatePresenter();
    }

    interface AutoUpdatePresenter {
        AutoLoginModel getModel();

        void loadApk(Context mContext);

        UpdateEn querySingle(int versionId);

        void saveVersion(UpdateEn updateEn);

        void installSuccess(String fileName);

        void getCameraBaseInfo(Context context);
    }

    interface AutoLoginModel extends BaseModelInterface {
        UpdateEn querySingle(int versionId);

        void saveVersion(UpdateEn updateEn);
    }
}

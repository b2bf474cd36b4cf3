/*
 * Links the curtain detail screen's parts: the presenter takes open and rename requests, the model
 * supplies the user id, and the view is told how open commands ended.
 */
package com.zenrato.modules.curtain.curtainitem.contentfragment;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

public interface ContentContract {

    interface ContentModel extends BaseModelInterface {
        String getUserId(Context context);
    }

    interface ContentView extends BaseViewInterface {

        void openSuccess();

        void openFail();
    }


    interface ContentPresenter {

        void openCurtain(String deviceImei, String curtainId, String open_prop);

        void modifyCurtainName(String deviceImei, String curtainId, String curtainName);
    }
}

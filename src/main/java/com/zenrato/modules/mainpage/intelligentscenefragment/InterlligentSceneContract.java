/*
 * Groups the three roles of the scene screen: the presenter queries and runs scenes, the view gets
 * results and dialogs, and the model can also read the stored user id.
 */
package com.zenrato.modules.mainpage.intelligentscenefragment;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

import java.util.List;

public interface InterlligentSceneContract {
    public interface SmartDevicePresenterInter {
        void queryScenes();

        /**
         * The presenter's implementation sends the second argument as scene_type.
         */
        void execScene(String sceneId, String sceneName);
    }

    public interface SmartDeivceView extends BaseViewInterface {
        void queryScenesSuccess(List<SceneEn> sceneEnList);

        void showKdialog(String title, String msg);

        void execSceneRet();
    }

    public interface SmartDeviceModelInter extends BaseModelInterface {
        String getUserIdFromPref(Context context);
    }
}

/*
 * Declares the add and edit scene contract: the presenter's four scene operations, view callbacks
 * that report each one's success or failure and show a dialog, and a model that supplies the user
 * id.
 */
package com.zenrato.modules.scene.addscene;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.mainpage.intelligentscenefragment.SceneEn;

public interface AddSceneContract {

    interface AddScenePresenter {
        void addScene(SceneEn sceneEn);
        void queryScene(String mSceneId,String mSceneType);
        void editScene(SceneEn sceneEn);
        void deleteScene(String mSceneId,String mSceneType);
    }

    /**
     * Each operation has a success and a failure callback; the activity runs them on the UI
     * thread.
     */
    interface AddSceneView extends BaseViewInterface {
        void addSceneSuccess();
        void addSceneFail();
        void querySceneSuccess(SceneEn sceneEn);
        void querySceneFail();
        void editSceneSuccess();
        void editSceneFail();
        void deleteSceneSuccess();
        void deleteSceneFail();
        void showKdialog(String title,String message);
    }

    interface AddSceneModel extends BaseModelInterface{
        String getUserId(Context context);
    }



}

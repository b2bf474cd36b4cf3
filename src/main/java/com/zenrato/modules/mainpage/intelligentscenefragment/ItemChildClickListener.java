/*
 * Callback from SCItemAdapter: onclick carries the tapped view's id and the row's scene.
 */
package com.zenrato.modules.mainpage.intelligentscenefragment;

public interface ItemChildClickListener {
    void onclick(int id, SceneEn sceneEn);

    void onLongClick(SceneEn sceneEn);
}

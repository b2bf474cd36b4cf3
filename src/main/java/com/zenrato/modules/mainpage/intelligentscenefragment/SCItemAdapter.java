/*
 * Binds each SceneEn to a grid cell, with an icon chosen by imgIndex and the scene name as its
 * label. Taps on the icon or the settings control, and long presses on the icon, go to one
 * ItemChildClickListener along with the bound item.
 */
package com.zenrato.modules.mainpage.intelligentscenefragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.zenrato.R;

import java.util.List;

public class SCItemAdapter extends BaseQuickAdapter<SceneEn, BaseViewHolder> {

    /**
     * Can be null; each handler checks it, so events before setItemChildClickListener are dropped.
     */
    ItemChildClickListener itemChildClickListener;

    public void setItemChildClickListener(ItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public SCItemAdapter(int layoutResId, List<SceneEn> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SceneEn item) {
        helper.setImageResource(R.id.inte_scene_item_img, getImgResIdFromIndex(item.getImgIndex()));
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        helper.setText(R.id.inte_scene_item_txt, item.getScene_name() + "");
        helper.setOnClickListener(R.id.inte_scene_item_img, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemChildClickListener != null) {
                    itemChildClickListener.onclick(R.id.inte_scene_item_img, item);
                }
            }
        });
        helper.setOnClickListener(R.id.inte_scene_item_set, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemChildClickListener != null) {
                    itemChildClickListener.onclick(R.id.inte_scene_item_set, item);
                }
            }
        });

        helper.setOnLongClickListener(R.id.inte_scene_item_img, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemChildClickListener != null) {
                    itemChildClickListener.onLongClick(item);
                }
                // Returning true consumes the long press, so the icon's click listener does not
                // also run the scene.
                return true;
            }
        });
    }

    /**
     * Indexes 1 to 6 pick their own icon; any other value, including 0 for a missing scene_img and
     * SceneEn's default 7, keeps the normal icon.
     */
    private int getImgResIdFromIndex(int index) {
        int imgResId = R.mipmap.scense_btn_nomal;
        switch (index) {
            case 1:
                imgResId = R.mipmap.scense_btn_close;
                break;
            case 2:
                imgResId = R.mipmap.scense_btn_time;
                break;
            case 3:
                imgResId = R.mipmap.scense_btn_gps;
                break;
            case 4:
                imgResId = R.mipmap.scense_btn_gohome;
                break;
            case 5:
                imgResId = R.mipmap.scense_btn_out;
                break;
            case 6:
                imgResId = R.mipmap.scense_btn_sleep;
                break;

        }

        return imgResId;
    }


}

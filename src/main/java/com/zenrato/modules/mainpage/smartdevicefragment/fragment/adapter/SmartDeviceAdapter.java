/*
 * Binds each SmartDevice to a grid tile. It picks the icon, the opacity and the state text from
 * the device's numeric type and, for types 1 and 2, from whether itemSate equals "1".
 * BaseQuickAdapter calls convert once for each row it shows, passing the item at that position.
 * Each of the eight cases writes the name, description, alpha, image and state text, so a recycled
 * view takes on the new item's look. Types outside 1 to 8 match no case and leave the view as it
 * was last bound.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity.SmartDevice;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.List;

public class SmartDeviceAdapter extends BaseQuickAdapter<SmartDevice,BaseViewHolder>{
    public SmartDeviceAdapter(int layoutResId, @Nullable List<SmartDevice> data) {
        super(layoutResId, data);
    }

    /**
     * Switching on getType() unboxes the Integer, so every item that reaches this method needs a
     * non-null type.
     */
    @Override
    protected void convert(BaseViewHolder helper, SmartDevice item) {
        switch (item.getType()){
            case 1:
                // Appending "" turns the value into a String, so a null name is shown as the text
                // "null".
                helper.setText(R.id.tv_dev_name,item.getItemName()+"");
                helper.setText(R.id.tv_dev_address,item.getItemDescribe()+"");
                // Only an itemSate equal to "1" after StringUtil.parseStr counts as online. Any
                // other value takes the offline branch, which dims the whole tile to 60% opacity
                // and swaps in the dimmed icon.
                if(StringUtil.parseStr(item.getItemSate()).equals("1")){//在线
                    helper.setAlpha(R.id.ll_dev_item,1.0f);
                    helper.setImageResource(R.id.tv_dev_img,R.mipmap.scense_icon_mh3_p);
                    helper.setText(R.id.tv_dev_state,"");
                }else{//离线
                    helper.setAlpha(R.id.ll_dev_item,0.6f);
                    helper.setImageResource(R.id.tv_dev_img,R.mipmap.scense_icon_mh3_n);
                    // Only the offline branch shows a label, and it is drawn in red. The online
                    // branch clears the text instead.
                    helper.setText(R.id.tv_dev_state,mContext.getString(R.string.offline));
                    helper.setTextColor(R.id.tv_dev_state, Color.RED);
                }
                break;

            // Type 2 uses the same air icon in both states, so only the opacity and the weilianjie
            // label mark it as offline.
            case 2:
                helper.setText(R.id.tv_dev_name,item.getItemName()+"");
                helper.setText(R.id.tv_dev_address,item.getItemDescribe()+"");
                if(StringUtil.parseStr(item.getItemSate()).equals("1")){//在线
                    helper.setAlpha(R.id.ll_dev_item,1.0f);
                    helper.setImageResource(R.id.tv_dev_img,R.mipmap.device_icon_air);
                    helper.setText(R.id.tv_dev_state,"");
                }else{//离线
                    helper.setAlpha(R.id.ll_dev_item,0.6f);
                    helper.setImageResource(R.id.tv_dev_img,R.mipmap.device_icon_air);
                    helper.setText(R.id.tv_dev_state,mContext.getString(R.string.weilianjie));
                    helper.setTextColor(R.id.tv_dev_state, Color.RED);
                }
                break;
            // Types 3, 4 and 8 ignore itemSate. They always show at full opacity with an empty
            // state label.
            case 3:
                helper.setText(R.id.tv_dev_name,item.getItemName()+"");
                helper.setText(R.id.tv_dev_address,item.getItemDescribe()+"");
                helper.setAlpha(R.id.ll_dev_item,1.0f);
                helper.setImageResource(R.id.tv_dev_img,R.mipmap.device_icon_air);
                helper.setText(R.id.tv_dev_state,"");
                break;
            case 4:
                helper.setText(R.id.tv_dev_name,item.getItemName()+"");
                helper.setText(R.id.tv_dev_address,item.getItemDescribe()+"");
                helper.setAlpha(R.id.ll_dev_item,1.0f);
                helper.setImageResource(R.id.tv_dev_img,R.mipmap.scense_icon_mh3_p);
                helper.setText(R.id.tv_dev_state,"");
                break;
            // Types 5, 6 and 7 ignore itemSate and always show dimmed with a red label. Type 6
            // uses the lixian string and the other two use weilianjie.
            case 5:
                helper.setText(R.id.tv_dev_name,item.getItemName()+"");
                helper.setText(R.id.tv_dev_address,item.getItemDescribe()+"");
                helper.setAlpha(R.id.ll_dev_item,0.6f);
                helper.setImageResource(R.id.tv_dev_img,R.mipmap.device_icon_cw02);
                helper.setText(R.id.tv_dev_state,mContext.getString(R.string.weilianjie));
                helper.setTextColor(R.id.tv_dev_state, Color.RED);
                break;
            case 6://lock
                helper.setText(R.id.tv_dev_name,item.getItemName()+"");
                helper.setText(R.id.tv_dev_address,item.getItemDescribe()+"");
                helper.setAlpha(R.id.ll_dev_item,0.6f);
                helper.setImageResource(R.id.tv_dev_img,R.mipmap.device_icon_lock);
                helper.setText(R.id.tv_dev_state,mContext.getString(R.string.lixian));
                helper.setTextColor(R.id.tv_dev_state, Color.RED);
                break;

            case 7://cl1
                helper.setText(R.id.tv_dev_name,item.getItemName()+"");
                helper.setText(R.id.tv_dev_address,item.getItemDescribe()+"");
                helper.setAlpha(R.id.ll_dev_item,0.6f);
                helper.setImageResource(R.id.tv_dev_img,R.mipmap.cl1);
                helper.setText(R.id.tv_dev_state,mContext.getString(R.string.weilianjie));
                helper.setTextColor(R.id.tv_dev_state, Color.RED);
                break;

            case 8://camera
                helper.setText(R.id.tv_dev_name,item.getItemName()+"");
                helper.setText(R.id.tv_dev_address,item.getItemDescribe()+"");
                helper.setAlpha(R.id.ll_dev_item,1.0f);
                helper.setImageResource(R.id.tv_dev_img,R.mipmap.camera_video_ps1);
                helper.setText(R.id.tv_dev_state,"");
                break;
        }
    }
}

/*
 * Binds LightDeviceEn rows with name, brightness, color, a power switch and an icon, and turns
 * switch changes into LampMsgEvent posts on the default EventBus. The switch and icon start from
 * the item's power value, where "0" means off. When the switch changes, a runnable posted 20 ms
 * later on the handler from setmHandler updates the icon. Unless isALL is set, it also posts the
 * event with the IMEI, "1" or "0", the light id and the row position. isALL is set through setALL
 * and cleared by a tap on the switch.
 */
package com.zenrato.zenrato.activity.deviceitem.adapter;

import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.bean.LampMsgEvent;
import com.zenrato.zenrato.entity.LightDeviceEn;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LightItemAdapter extends BaseQuickAdapter<LightDeviceEn, BaseViewHolder> {
    private Handler mHandler;
    boolean isCked = false;
    public boolean isALL = false;
    public void setmHandler(Handler mHandler)
    {
        this.mHandler = mHandler;
    }

    public LightItemAdapter(@LayoutRes int layoutResId, @Nullable List<LightDeviceEn> data) {
        super(layoutResId, data);
    }

    public void setALL(boolean ALL) {
        isALL = ALL;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LightDeviceEn item) {

        helper.setText(R.id.light_name, item.getLight_name());
        helper.setText(R.id.light_brightness, String.format("亮度:%1$s", item.getBrightness()));
        helper.setText(R.id.light_color, String.format("颜色:%1$s", item.getColor()));
        // Detaches the listener left by an earlier bind of this recycled row. Without this, the
        // setChecked calls below would fire it and post an event for a different light.
        helper.setOnCheckedChangeListener(R.id.light_swich_state, (CompoundButton.OnCheckedChangeListener) null);
        if ("0".equals(item.getPower())) {
            helper.setImageResource(R.id.light_state, R.mipmap.light_off);
            helper.setChecked(R.id.light_swich_state, false);
        } else {
            helper.setImageResource(R.id.light_state, R.mipmap.light_on);
            helper.setChecked(R.id.light_swich_state, true);
        }
        helper.setOnClickListener(R.id.light_swich_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the switch before its click listener runs. This reset still lands
                // before the delayed runnable reads isALL, so a user tap posts its event.
                isALL = false;
            }
        });
        helper.setOnCheckedChangeListener(R.id.light_swich_state, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // With no handler set, a change does nothing: neither the icon nor an event is
                // updated.
                if (isChecked) {
                    isCked = true;
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                helper.setImageResource(R.id.light_state, R.mipmap.light_on);
                                if (!isALL) {
                                    EventBus.getDefault().post(new LampMsgEvent(item.getDevice_imei(), "1", item.getLight_id(), helper.getLayoutPosition()));
                                }

                            }
                        }, 20);
                    }
                } else {
                    isCked = false;
                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                helper.setImageResource(R.id.light_state, R.mipmap.light_off);
                                if (!isALL) {
                                    EventBus.getDefault().post(new LampMsgEvent(item.getDevice_imei(), "0", item.getLight_id(), helper.getLayoutPosition()));
                                }
                            }
                        }, 20);
                    }
                }
            }
        });
    }
}

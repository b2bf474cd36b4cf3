/*
 * Binds each light to a list row showing its name, brightness, color and a power switch, and turns
 * user toggles into LampMsgEvent posts on EventBus. A toggle updates the bulb icon after a 20 ms
 * delay on the supplied handler, then posts an event with the new power "1" or "0", the device
 * IMEI, the light id and the row position. The isALL and isOnresumeUpdateUI flags, set from
 * outside, suppress these posts while a bulk or resume update changes switch states, and a direct
 * tap on the switch clears both. With no handler set, a toggle changes neither the icon nor posts
 * an event.
 */
package com.zenrato.modules.light.lightitem;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.eventbus.LampMsgEvent;
import com.zenrato.zenrato.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LightItemAdapter extends BaseQuickAdapter<LightDeviceEn, BaseViewHolder> {

    boolean isCked = false;
    private Handler mHandler;

    /**
     * When true, switch changes update the icon only and post no event.
     */
    private boolean isALL = false;
    private boolean isOnresumeUpdateUI = false;

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public LightItemAdapter(int layoutResId, List<LightDeviceEn> data) {
        super(layoutResId, data);

    }

    public void setALL(boolean ALL) {

        isALL = ALL;
    }

    public void setIsOnresumeUpdateUI(boolean isOnresumeUpdateUI) {
        this.isOnresumeUpdateUI = isOnresumeUpdateUI;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LightDeviceEn item) {

        helper.setText(R.id.light_name, item.getLight_name());
        // Brightness and color values are shown after fixed label prefixes.
        helper.setText(R.id.light_brightness, String.format("亮度:%1$s", item.getBrightness()));
        helper.setText(R.id.light_color, String.format("颜色:%1$s", item.getColor()));
        // The old listener is cleared before setChecked, so binding a recycled row does not fire a
        // toggle for this item.
        helper.setOnCheckedChangeListener(R.id.light_swich_state, null);
        // Any power value other than "0" is shown as on.
        if ("0".equals(item.getPower())) {
            helper.setImageResource(R.id.light_state, R.mipmap.light_off);
            helper.setChecked(R.id.light_swich_state, false);
        } else {
            helper.setImageResource(R.id.light_state, R.mipmap.light_on);
            helper.setChecked(R.id.light_swich_state, true);
        }
        // CompoundButton toggles, and so fires the check-change callback, before it calls this
        // click listener. Because that callback defers its work by 20 ms, the flags are already
        // cleared when the deferred work runs, and a user tap always posts an event.
        helper.setOnClickListener(R.id.light_swich_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isALL = false;
                isOnresumeUpdateUI = false;
            }
        });
        helper.setOnCheckedChangeListener(R.id.light_swich_state,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            isCked = true;
                            if (mHandler != null) {
                                // The flags are read when this runnable runs, not when the switch
                                // changed, which is what gives the click listener time to reset
                                // them.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        helper.setImageResource(R.id.light_state, R.mipmap.light_on);
                                        if (!isALL && !isOnresumeUpdateUI) {
                                            LampMsgEvent lampMsgEvent = new LampMsgEvent(
                                                    item.getDevice_imei()
                                                    , "1", item.getLight_id()
                                                    , helper.getLayoutPosition());
                                            EventBus.getDefault().post(lampMsgEvent);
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

                                        if (!isALL && !isOnresumeUpdateUI) {
                                            LampMsgEvent lampMsgEvent = new LampMsgEvent(
                                                    item.getDevice_imei()
                                                    , "0", item.getLight_id()
                                                    , helper.getLayoutPosition());
                                            EventBus.getDefault().post(lampMsgEvent);
                                        }

                                    }
                                }, 20);
                            }
                        }

                    }
                });


    }
}

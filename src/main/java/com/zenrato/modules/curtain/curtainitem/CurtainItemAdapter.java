/*
 * Binds curtain rows: the name, a state icon, and a switch set from open_prop, where 0 means
 * closed. A toggle changes the icon after 20 ms through the supplied Handler and posts a
 * LampMsgEvent with "100" or "0" over EventBus. The flags isALL and isOnresumeUpdateUI, set from
 * outside, suppress that event when the change comes from a bulk update or a resume refresh. A
 * direct click on a switch clears both flags.
 */
package com.zenrato.modules.curtain.curtainitem;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.eventbus.LampMsgEvent;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CurtainItemAdapter extends BaseQuickAdapter<CurtainItemEn, BaseViewHolder>{


    /**
     * Without a handler, a toggle neither changes the icon nor posts an event.
     */
    private Handler mHandler;
    boolean isCked = false;
    private boolean isALL = false;
    private boolean isOnresumeUpdateUI = false;


    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public CurtainItemAdapter(int layoutResId, List<CurtainItemEn> data) {
        super(layoutResId, data);

    }

    public void setALL(boolean ALL) {
        isALL = ALL;
    }

    public void setIsOnresumeUpdateUI(boolean isOnresumeUpdateUI) {
        this.isOnresumeUpdateUI = isOnresumeUpdateUI;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CurtainItemEn item) {
        helper.setText(R.id.curtain_name, item.getCurtain_name());
        // The listener is cleared before setChecked, so restoring a recycled row's state does not
        // fire the previous item's listener.
        helper.setOnCheckedChangeListener(R.id.light_swich_state, null);
        if (isClose(item.getOpen_prop())) {
            helper.setImageResource(R.id.curtain_state, R.mipmap.curtain_list1);
            helper.setChecked(R.id.light_swich_state, false);
        } else {
            helper.setImageResource(R.id.curtain_state, R.mipmap.curtain_list1_green);
            helper.setChecked(R.id.light_swich_state, true);
        }
        // Only a user touch fires this handler. It marks the following checked change as a user
        // action by clearing both suppression flags.
        helper.setOnClickListener(R.id.light_swich_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isALL = false;
                isOnresumeUpdateUI = false;
            }
        });
        helper.setOnCheckedChangeListener(R.id.light_swich_state, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    isCked = true;
                    if (mHandler != null) {
                        // CompoundButton toggles and reports the checked change before onClick
                        // runs. Delaying 20 ms lets the click handler clear the flags before they
                        // are checked here.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                helper.setImageResource(R.id.curtain_state, R.mipmap.curtain_list1_green);
                                if (!isALL && !isOnresumeUpdateUI) {
                                    LampMsgEvent lampMsgEvent = new LampMsgEvent(item.getDevice_imei(), "100", item.getCurtain_id(), helper.getLayoutPosition());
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
                                helper.setImageResource(R.id.curtain_state, R.mipmap.curtain_list1);
                                if (!isALL && !isOnresumeUpdateUI) {
                                    LampMsgEvent lampMsgEvent = new LampMsgEvent(item.getDevice_imei(), "0", item.getCurtain_id(), helper.getLayoutPosition());
                                    EventBus.getDefault().post(lampMsgEvent);
                                }
                            }
                        }, 20);
                    }
                }


            }
        });
    }


    /**
     * Empty or null means open. Otherwise the trimmed text is parsed, so " 0 " is closed and "100"
     * is open. Text that is not a number makes parseInt throw.
     */
    private boolean isClose(String open_prop) {
        boolean isClose = false;
        if (StringUtil.isEmpty(open_prop)) {
            isClose = false;
        } else {
            if (Integer.parseInt(open_prop.trim()) == 0) {
                isClose = true;
            } else {
                isClose = false;
            }
        }
        return isClose;
    }


}

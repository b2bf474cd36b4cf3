/*
 * Turns button taps into one-byte curtain-motor commands and sends them out as EventBus messages.
 * onCreateView reads the target address from the intent, then initView finds every button and
 * makes this activity its click listener. onClick maps the tapped view id to a command byte.
 * sendData frames that byte through TelinkBleService.getCommandNoRes, hex-encodes it, and posts it
 * with the address as a sticky CurtainSetMsg for a subscriber to deliver. The activity itself
 * never talks to the device.
 */
package com.zenrato.modules.smartdevice.bledev.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.room.roomlist.RoomListPresenter;
import com.zenrato.modules.smartdevice.bledev.telink.CurtainMotorSet;
import com.zenrato.modules.smartdevice.bledev.telink.CurtainSetMsg;
import com.zenrato.modules.smartdevice.bledev.telink.TelinkBleService;
import com.zenrato.modules.smartdevice.bledev.utils.HexUtil;
import com.zenrato.utils.StringUtil;
import com.zenrato.zenrato.R;

import org.greenrobot.eventbus.EventBus;

public class CurtainEditActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    //Log tag
    String TAG="cur";
    /**
     * Target device address from the launching intent's "address" extra. It stays null if
     * getIntent() returned null, and sendData passes it through StringUtil.parseStr before
     * posting.
     */
    String deviceAdress;
    CurtainMotorSet curtainMotorSet;
    // UI
    Button set_btn11;
    Button set_btn12;
    Button set_btn13;
    Button set_btn14;

    Button set_btn21;
    Button set_btn22;
    Button set_btn23;
    Button set_btn24;
    Button set_btn31;
    Button set_btn32;
    Button set_btn33;
    Button set_btn34;
    Button set_btn41;
    Button set_btn42;
    Button set_btn43;
    Button set_btn44;
    Button set_btn51;
    Button set_btn52;
    Button set_btn53;

    Button set_btn201;
    Button set_btn202;
    Button set_btn203;
    Button set_btn204;

    Button btn_cc;


    @Override
    public int getLayout() {
        return R.layout.projectcfg_activity_curtain_motor_set_detail;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.dianjipeizhi));


        getIntentData();
        initView();
    }



    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * No presenter is used, because commands leave through EventBus instead.
     */
    @Override
    public RoomListPresenter getPresenter() {
        return null;
    }

    //read the device address from the intent
    private void getIntentData() {
        // Only a null intent is guarded here. The extras bundle must exist, because getExtras() is
        // dereferenced directly.
        if (getIntent() == null) {
            return;
        }
        deviceAdress = getIntent().getExtras().getString("address");
    }






    /**
     * All button clicks are routed to onClick, which tells the buttons apart by view id. Each id
     * looked up here must exist in projectcfg_activity_curtain_motor_set_detail, since the result
     * is used without a null check.
     */
    private void initView(){
        set_btn11=(Button) findViewById(R.id.curtain_motor_set_btn11);
        set_btn12=(Button) findViewById(R.id.curtain_motor_set_btn12);
        set_btn13=(Button) findViewById(R.id.curtain_motor_set_btn13);
        set_btn14=(Button) findViewById(R.id.curtain_motor_set_btn14);

        set_btn21=(Button) findViewById(R.id.curtain_motor_set_btn21);
        set_btn22=(Button) findViewById(R.id.curtain_motor_set_btn22);
        set_btn23=(Button) findViewById(R.id.curtain_motor_set_btn23);
        set_btn24=(Button) findViewById(R.id.curtain_motor_set_btn24);

        set_btn31=(Button) findViewById(R.id.curtain_motor_set_btn31);
        set_btn32=(Button) findViewById(R.id.curtain_motor_set_btn32);
        set_btn33=(Button) findViewById(R.id.curtain_motor_set_btn33);
        set_btn34=(Button) findViewById(R.id.curtain_motor_set_btn34);

        set_btn41=(Button) findViewById(R.id.curtain_motor_set_btn41);
        set_btn42=(Button) findViewById(R.id.curtain_motor_set_btn42);
        set_btn43=(Button) findViewById(R.id.curtain_motor_set_btn43);
        set_btn44=(Button) findViewById(R.id.curtain_motor_set_btn44);
        set_btn51=(Button) findViewById(R.id.curtain_motor_set_btn51);
        set_btn52=(Button) findViewById(R.id.curtain_motor_set_btn52);
        set_btn53=(Button) findViewById(R.id.curtain_motor_set_btn53);

        set_btn201=(Button) findViewById(R.id.curtain_motor_set_btn201);
        set_btn202=(Button) findViewById(R.id.curtain_motor_set_btn202);
        set_btn203=(Button) findViewById(R.id.curtain_motor_set_btn203);
        set_btn204=(Button) findViewById(R.id.curtain_motor_set_btn204);


        btn_cc=(Button) findViewById(R.id.curtain_motor_set_btnchuchang);

        set_btn11.setOnClickListener(this);
        set_btn12.setOnClickListener(this);
        set_btn13.setOnClickListener(this);
        set_btn14.setOnClickListener(this);

        set_btn21.setOnClickListener(this);
        set_btn22.setOnClickListener(this);
        set_btn23.setOnClickListener(this);
        set_btn24.setOnClickListener(this);

        set_btn31.setOnClickListener(this);
        set_btn32.setOnClickListener(this);
        set_btn33.setOnClickListener(this);
        set_btn34.setOnClickListener(this);

        set_btn41.setOnClickListener(this);
        set_btn42.setOnClickListener(this);
        set_btn43.setOnClickListener(this);
        set_btn44.setOnClickListener(this);

        set_btn51.setOnClickListener(this);
        set_btn52.setOnClickListener(this);
        set_btn53.setOnClickListener(this);


        set_btn201.setOnClickListener(this);
        set_btn202.setOnClickListener(this);
        set_btn203.setOnClickListener(this);
        set_btn204.setOnClickListener(this);

        btn_cc.setOnClickListener(this);


    }


    /**
     * Debug-level logging wrapper that onClick calls with TAG before posting most commands.
     */
    protected void log(String tag,String msg){
        Log.d(tag,msg);
    }

    @Override
    public void onClick(View view) {
        // Maps each view id to a command code between 0x10 and 0x27. The codes do not follow the
        // button grid: btn24 sends 0x19 while btn32 sends 0x17, so read the case itself rather
        // than the button's position before changing a mapping. An id with no case falls into
        // default and posts nothing.
        switch (view.getId()){
            case R.id.curtain_motor_set_btn11:
                sendData((byte) 0x10);
                break;
            case R.id.curtain_motor_set_btn12:

                sendData((byte) 0x11);
                break;
            case R.id.curtain_motor_set_btn13:
                log(TAG,"onClick but_rx_stop");
                sendData((byte) 0x12);
                break;
            case R.id.curtain_motor_set_btn14:
                sendData((byte) 0x13);
                break;
            case R.id.curtain_motor_set_btn201:
                sendData((byte) 0x14);
                break;
            case R.id.curtain_motor_set_btn22:

                sendData((byte) 0x15);
                break;
            //set down limit
            case R.id.curtain_motor_set_btn23:
                log(TAG,"onClick but_rx_downz_limit_set");
                sendData((byte) 0x16);
                break;
            case R.id.curtain_motor_set_btn24:
                log(TAG,"onClick but_rx_up_limit_litter");
                sendData((byte) 0x19);
                break;
            case R.id.curtain_motor_set_btn31:
                log(TAG,"onClick but_rx_down_limit_litter");
                sendData((byte) 0x1a);
                break;
            //more uplimit
            case R.id.curtain_motor_set_btn32:
                log(TAG,"onClick but_rx_up_limit_more");
                sendData((byte) 0x17);
                break;
            //more down limit
            case R.id.curtain_motor_set_btn33:
                log(TAG,"onClick but_rx_down_limit_more");
                sendData((byte) 0x18);
                break;
            //clear up down limit
            case R.id.curtain_motor_set_btn34:
                log(TAG,"onClick but_rx_limit_setting_all_delete");
                sendData((byte) 0x1b);
                break;
            case R.id.curtain_motor_set_btn41:
                log(TAG,"onClick WIN_RX_USER_PROFILE0");
                sendData((byte) 0x20);
                break;
            case R.id.curtain_motor_set_btn42:
                log(TAG,"onClick WIN_RX_USER_PROFILE1");
                sendData((byte) 0x21);
                break;
            case R.id.curtain_motor_set_btn43:
                log(TAG,"onClick WIN_RX_USER_PROFILE2");
                sendData((byte) 0x22);
                break;
            case R.id.curtain_motor_set_btn44:
                log(TAG,"onClick WIN_RX_USER_PROFILE3");
                sendData((byte) 0x23);
                break;
            case R.id.curtain_motor_set_btn51:
                log(TAG,"onClick WIN_RX_REBOOT");
                sendData((byte) 0x24);
                break;
            case R.id.curtain_motor_set_btn52:
                log(TAG,"onClick WIN_RX_DOT");
                sendData((byte) 0x25);
                break;
            case R.id.curtain_motor_set_btn53:
                log(TAG,"onClick WIN_RX_UNION");
                sendData((byte) 0x26);
                break;
            case R.id.curtain_motor_set_btnchuchang:
                log(TAG,"onClick WIN_chuchang");
                sendData((byte) 0x27);
                break;
            default:
                break;
        }

    }
    //send the command as a sticky event
    private void sendData(byte data) {
        //data conversion
        String curtainCommand = HexUtil.bytesToHexString(TelinkBleService.getCommandNoRes(data));
        // The message carries the hex string of the framed command bytes, not the raw byte passed
        // in.
        CurtainSetMsg curtainSetMsg = new CurtainSetMsg();
        curtainSetMsg.setAddress(StringUtil.parseStr(deviceAdress));
        curtainSetMsg.setValue(StringUtil.parseStr(curtainCommand));
        // postSticky delivers to the current subscribers and also keeps this as the retained
        // CurtainSetMsg. A subscriber that registers later with sticky delivery still receives it.
        // Each new post replaces the retained message of this type, so only the most recent
        // command is held.
        EventBus.getDefault().postSticky(curtainSetMsg);
    }


    /**
     * No snackbar anchor view is supplied.
     */
    @Override
    public View getSnackView() {
        return null;
    }
}

/*
 * Shows a smart device that the launching Intent carries under "device", and lets the user rename
 * it, toggle auto upgrade, pick a sleep time or delete it. Each action first stores its pending
 * value in a field (newName, autoUpdate, newSleepTime) and then asks the presenter to send the
 * change. The matching success callback copies that value into the SmartDeviceEn and asks the
 * presenter to persist it. Callbacks wrap view changes in runOnUiThread so they can arrive off the
 * main thread. Sleep times travel as string codes from R.array.sleep_time; the two showTextView
 * overloads turn a code into its label, and a bottom dialog built with DialogAdapter lists the
 * codes.
 */
package com.zenrato.modules.air.smart.edit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogInputOkClickListener;
import com.zenrato.utils.DialogUtils;

public class EditDeviceInfoActivity extends BaseActivity<EditDeviceInfoPresenterImpl, EditDeviceInfoActivity> implements EditDeviceInfoContract.EditDeviceInfoView, View.OnClickListener {

    /**
     * Holds the activity itself; it is used for string lookups and broadcasts.
     */
    private Context mContext;

    private TextView edit_device_name;
    private TextView edit_device_imei;
    private TextView edit_device_state;
    private TextView edit_device_version;
    private TextView edit_device_sleep_time;
    private Switch auto_upgrap;
    private RelativeLayout rela_name;
    private RelativeLayout rela_upgrade;
    private RelativeLayout rela_time;
    private TextView edit_device_delete;

    /**
     * A single dialog serves both purposes: it is handed to DialogUtils for renaming, and
     * showDialog refills it for the sleep time list.
     */
    private Dialog addDialog;

    /**
     * Keeps the name typed in the rename dialog until updateDeviceNameSuccess writes it to the
     * view and the entity.
     */
    private String newName;
    /**
     * Last state of the switch; updateDeviceAutoUpgradeSuccess reads it to store "1" or "0".
     */
    private boolean autoUpdate;

    private static final String TAG = "EditDeviceInfo";
    /**
     * Sleep time codes matched by both showTextView overloads; a code outside this set gets no
     * label.
     */
    private static final String FIVE_SECOND = "1";
    private static final String FIFTEEN_SECOND = "3";
    private static final String THIRTY_SECOND = "6";
    private static final String ONE_MINUTE = "10";
    private static final String FIVE_MINUTE = "50";
    private static final String NEVER = "255";

    private SmartDeviceEn smartDeviceEn;

    /**
     * Codes loaded from R.array.sleep_time. Dialog rows and setSelectedPosition both index into
     * this array, so its order fixes the row positions.
     */
    private String[] sleepArray;
    /**
     * Row highlighted in the sleep time dialog. It is 0 until set.
     */
    private int selectedPosition;
    /**
     * Sleep time code last sent to the server, stored once updateDeviceSleepTimeSuccess runs.
     */
    private String newSleepTime;
    /**
     * Creates the dialog and loads sleepArray first, binds the views, fills them from the device
     * when the Intent carries one, and attaches listeners last.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        mContext = this;
        addDialog = new Dialog(this,R.style.MyCommonDialog);
        sleepArray = getResources().getStringArray(R.array.sleep_time);
        title.setText(getString(R.string.editDev));
        edit_device_name = (TextView) findViewById(R.id.edit_device_name);
        edit_device_imei = (TextView) findViewById(R.id.edit_device_imei);
        edit_device_state = (TextView) findViewById(R.id.edit_device_state);
        edit_device_version = (TextView) findViewById(R.id.edit_device_version);
        edit_device_sleep_time = (TextView) findViewById(R.id.edit_device_sleep_time);
        auto_upgrap = (Switch) findViewById(R.id.auto_upgrap);
        rela_name = (RelativeLayout) findViewById(R.id.rela_name);
        rela_upgrade = (RelativeLayout) findViewById(R.id.rela_upgrade);
        rela_time = (RelativeLayout) findViewById(R.id.rela_time);
        edit_device_delete = (TextView) findViewById(R.id.edit_device_delete);

        smartDeviceEn = getSmartDeviceEn();
        if (smartDeviceEn != null) {
            edit_device_name.setText(smartDeviceEn.getDevice_name());
            edit_device_imei.setText(smartDeviceEn.getDevice_imei());
            edit_device_version.setText(smartDeviceEn.getDevice_version());
            // Online state and auto update count as true only for "1"; any other value, null
            // included, shows offline or leaves the switch unchecked.
            if ("1".equals(smartDeviceEn.getOn_line()))
                edit_device_state.setText(getString(R.string.zaixian));
            else
                edit_device_state.setText(getString(R.string.lixian));

            if ("1".equals(smartDeviceEn.getAuto_update())) auto_upgrap.setChecked(true);
            else auto_upgrap.setChecked(false);

            showTextView(smartDeviceEn.getSleep_time(),edit_device_sleep_time);
        }

        // Listeners are attached after the switch is set from the stored value, so the initial
        // setChecked does not send an upgrade request.
        addListener();
    }

    private void addListener() {
        rela_name.setOnClickListener(this);
        rela_upgrade.setOnClickListener(this);
        rela_time.setOnClickListener(this);
        edit_device_delete.setOnClickListener(this);
        // Each toggle records the new state and sends "1" or "0" at once. Programmatic setChecked
        // calls, such as the one in setSwitchCheckedstate, also reach this listener whenever they
        // change the state.
        auto_upgrap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e(TAG, "checked : " + isChecked);
                autoUpdate = isChecked;
                if (isChecked) {
                    presenter.updateSmartDeviceAutoUpgrade(smartDeviceEn.getDevice_imei(), "1");
                } else {
                    presenter.updateSmartDeviceAutoUpgrade(smartDeviceEn.getDevice_imei(), "0");
                }
            }
        });
    }

    /**
     * Returns null only when there is no Intent; otherwise it reads the parcelable stored under
     * "device".
     */
    private SmartDeviceEn getSmartDeviceEn() {
        if (getIntent() == null) return null;

        SmartDeviceEn smartDeviceEn = getIntent().getExtras().getParcelable("device");
        return smartDeviceEn;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_device_info;
    }

    @Override
    public EditDeviceInfoPresenterImpl getPresenter() {
        return new EditDeviceInfoPresenterImpl(this);
    }

    /**
     * Snackbars from the show methods below anchor to the title view.
     */
    @Override
    public View getSnackView() {
        return title;
    }

    /**
     * Success messages show briefly; failures and exceptions show longer.
     */
    @Override
    public void showSuccessMsg(String message) {showSnackBarShort(message);}

    @Override
    public void showFailedMsg(String message) {showSnackBarLong(message);}

    @Override
    public void showExceptionMsg(String message) {showSnackBarLong(message);}

    @Override
    public void onClick(View v) {
        // rela_upgrade is registered but reaches default, so only the switch itself sends auto
        // upgrade changes. The delete case has no break and falls into default, which only breaks.
        switch (v.getId()) {
            case R.id.rela_name:
                // The current name is the starting input. The typed text goes into newName before
                // it is sent, so updateDeviceNameSuccess can apply it.
                DialogUtils.showInputAndClickDialog(this, addDialog, mContext.getString(R.string.changeDevName), smartDeviceEn.getDevice_name(), 30, new DialogInputOkClickListener() {
                    @Override
                    public void getInputEdit(String s) {
                        newName = s;
                        presenter.updateSmartDeviceName(smartDeviceEn.getDevice_imei(), s);
                    }
                });
                break;
            case R.id.rela_time:
                // Highlights the row for the saved code before the dialog opens. When no row
                // matches, the previous selectedPosition stays, which is 0 on first use.
                setSelectedPosition(smartDeviceEn.getSleep_time());
                showDialog(mContext.getString(R.string.scrrenOff), sleepArray);
                break;
            case R.id.edit_device_delete:
                presenter.deleteSmartDevice(smartDeviceEn.getDevice_imei());
            default:
                break;
        }
    }

    /**
     * The view update runs on the UI thread, while the entity and the database update run on the
     * calling thread. The Runnable reads newName when it executes.
     */
    @Override
    public void updateDeviceNameSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edit_device_name.setText(newName);
            }
        });
        smartDeviceEn.setDevice_name(newName);
        presenter.updateDevice(smartDeviceEn);
    }

    @Override
    public void updateDeviceAutoUpgradeSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                auto_upgrap.setEnabled(true);
            }
        });
        if (autoUpdate) {
            smartDeviceEn.setAuto_update("1");
        } else {
            smartDeviceEn.setAuto_update("0");
        }
        presenter.updateDevice(smartDeviceEn);
    }

    @Override
    public void updateDeviceSleepTimeSuccess() {
        // Copies newSleepTime into a final local so the Runnable and the entity get the same code,
        // even if the field changes before the Runnable runs.
        final String sleepTime = newSleepTime;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTextView(sleepTime,edit_device_sleep_time);
            }
        });
        smartDeviceEn.setSleep_time(sleepTime);
        presenter.updateDevice(smartDeviceEn);
    }

    @Override
    public void takeSwitchEnable() {
        auto_upgrap.setEnabled(true);
    }

    @Override
    public void setSwitchCheckedstate() {
        Log.e(TAG, "auto update : \u00eA" + smartDeviceEn.getAuto_update());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                auto_upgrap.setChecked(smartDeviceEn.getAuto_update().equals("1"));
            }
        });
    }

    @Override
    public void deleteSuccess() {
        // The same Intent goes out as both a local and a global broadcast, so receivers registered
        // either way get "refresh_smartdevlist". The screen then opens MainActivity and finishes
        // itself.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data","refresh_smartdevlist");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        mContext.sendBroadcast(intent);
        readyGo(MainActivity.class);
        finish();
    }

    @Override
    public void deleteFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailedMsg(EditDeviceInfoActivity.this.getString(R.string.deletedevicefail));
            }
        });
    }

    // Shows the display text for a sleep time code
    private void showTextView(String item,TextView tv){
        // A code that matches no case leaves tv's current text unchanged.
        switch (item) {
            case FIVE_SECOND:
                tv.setText(mContext.getString(R.string.se5));
                break;

            case FIFTEEN_SECOND:
                tv.setText(mContext.getString(R.string.se15));
                break;

            case THIRTY_SECOND:
                tv.setText(mContext.getString(R.string.se30));
                break;

            case ONE_MINUTE:
                tv.setText(mContext.getString(R.string.mi1));
                break;

            case FIVE_MINUTE:
                tv.setText(mContext.getString(R.string.mi5));
                break;

            case NEVER:
                tv.setText(mContext.getString(R.string.forever));
                break;
        }
    }
    /**
     * Used by DialogAdapter for row labels. For example "3" returns the se15 string, and an
     * unmatched code returns "".
     */
    private String showTextView(String item){
        String res = "";
        switch (item) {
            case FIVE_SECOND:
                res = (mContext.getString(R.string.se5));
                break;

            case FIFTEEN_SECOND:
                res = (mContext.getString(R.string.se15));
                break;

            case THIRTY_SECOND:
                res = (mContext.getString(R.string.se30));
                break;

            case ONE_MINUTE:
               res = (mContext.getString(R.string.mi1));
                break;

            case FIVE_MINUTE:
                res = (mContext.getString(R.string.mi5));
                break;

            case NEVER:
                res = (mContext.getString(R.string.forever));
                break;
        }
        return res;
    }

    /**
     * Linear search in which the first exact match wins. If the saved code equals sleepArray[2],
     * selectedPosition becomes 2; if nothing matches, the field keeps its value.
     */
    private void setSelectedPosition(String savedValue) {
        for (int i = 0; i < sleepArray.length; i++) {
            if (savedValue.equals(sleepArray[i])) {
                this.selectedPosition = i;
                return;
            }
        }
    }

    /**
     * Inflates fresh list content on each call, puts it into the shared addDialog, shows it and
     * then sizes the window.
     */
    private void showDialog(String temp, final String[] item) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null, false);
        final TextView textView = (TextView) contentView.findViewById(R.id.dialog_title);
        ListView listView = (ListView) contentView.findViewById(R.id.dialog_list_view);
        final DialogAdapter adapter = new DialogAdapter(item);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the code that is already saved shows a snackbar and keeps the dialog
                // open. Any other pick moves the highlight, stores newSleepTime, sends the code
                // and closes the dialog. onClick passes sleepArray as item, so both arrays index
                // the same codes.
                if (sleepArray[position].equals(smartDeviceEn.getSleep_time())) {
                    Snackbar.make(textView, mContext.getString(R.string.qita), Snackbar.LENGTH_LONG).show();
                } else {
                    selectedPosition = position;
                    newSleepTime = item[position];
                    adapter.notifyDataSetChanged();
                    presenter.updateSmartDeviceSleepTime(smartDeviceEn.getDevice_imei(), item[position]);
                    addDialog.dismiss();
                }
            }
        });

        textView.setText(temp);
        addDialog.setContentView(contentView);
        addDialog.show();

        Window window = addDialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 90% of the display width and y lifts the bottom-aligned dialog by 5% of it; a
        // 1080 px wide display gives 972 px and 54 px.
        layoutParams.width = (int) (display.getWidth() * 0.9);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = (int) (display.getWidth() * 0.05);
        window.setAttributes(layoutParams);
    }

    /**
     * Lists the sleep time codes by label. The row at selectedPosition gets colorPrimary text and
     * a visible check image; every other row gets btn_text and a hidden image.
     */
    private class DialogAdapter extends BaseAdapter {
        private String[] itemname;

        public DialogAdapter(String[] itemname) {
            this.itemname = itemname;
        }

        @Override
        public int getCount() {
            return itemname.length;
        }

        @Override
        public Object getItem(int position) {
            return itemname[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A new row is inflated and its views cached in a ViewHolder tag; a recycled row
            // reuses its tag. Text, color and visibility are set on every pass because a recycled
            // row still shows its last row's state.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(EditDeviceInfoActivity.this).inflate(R.layout.layout_dialog_list_item, null, false);
                holder.textView = (TextView) view.findViewById(R.id.item_text);
                holder.radioButton = (ImageView) view.findViewById(R.id.item_checkbox);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.textView.setText(showTextView(itemname[position]));
            if (selectedPosition == position) {
                holder.textView.setTextColor(ContextCompat.getColor(EditDeviceInfoActivity.this, R.color.colorPrimary));
                holder.radioButton.setVisibility(View.VISIBLE);
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(EditDeviceInfoActivity.this, R.color.btn_text));
                holder.radioButton.setVisibility(View.GONE);
            }
            return view;
        }

        class ViewHolder {
            TextView textView;
            ImageView radioButton;
        }
    }
}

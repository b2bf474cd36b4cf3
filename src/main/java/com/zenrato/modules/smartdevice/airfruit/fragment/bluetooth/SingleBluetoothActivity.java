/*
 * Hosts one Bluetooth fragment screen and adds a toolbar text button that opens the mesh settings
 * activity. onCreateView turns the right toolbar text into a clickable item routed to onClick,
 * sets the title, and puts the fragment into the layout's container. The screen has no presenter
 * and no snack view, so both accessors return null.
 */
package com.zenrato.modules.smartdevice.airfruit.fragment.bluetooth;

import android.os.Bundle;
import android.view.View;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.modules.airfruitconn.mesh.AirFruitConnMeshActivity;
import com.zenrato.zenrato.R;

public class SingleBluetoothActivity extends BaseActivity implements View.OnClickListener {
    BluetoothAirFruitFragment3 bluetoothAirFruitFragment;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        tool_right_text.setVisibility(View.VISIBLE);
        tool_right_text.setText("Mesh设置");
        tool_right_text.setTextSize(16);
        tool_right_text.setOnClickListener(this);

        //set the activity title
        title.setText(getString(R.string.blekogntan));

        BluetoothAirFruitFragment3 bluetoothAirFruitFragment=BluetoothAirFruitFragment3.getInstance();
        // replace removes any fragment already in the container, and commitAllowingStateLoss lets
        // the commit go through even after the activity has saved its state, so a recreated screen
        // may not keep this transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,bluetoothAirFruitFragment).commitAllowingStateLoss();
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void onClick(View v) {
        // The only click source registered is the toolbar text, so its id is the only case
        // handled.
        switch (v.getId()){
            case R.id.tool_right_text:
                readyGo(AirFruitConnMeshActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_ble_airfuit;
    }

}

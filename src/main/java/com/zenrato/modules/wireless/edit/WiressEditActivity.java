/*
 * Shows the name of one wireless switch that arrives in the Intent and lets the user rename it.
 * Tapping the row opens CW02EditSaveActivity with the name now on screen. When that screen returns
 * RESULT_OK, the new name is shown at once and handed to the presenter. The presenter sends the
 * rename and reports the outcome through showSuccessMsg or showFailedMsg.
 */
package com.zenrato.modules.wireless.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.smartdevice.bledev.activity.CW02EditSaveActivity;
import com.zenrato.modules.wireless.bean.WirelessEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

public class WiressEditActivity extends BaseActivity<WiressEditPresenter, WiressEditActivity> implements WiressEditContract.WiressEditView {

    private static final String CW = "cw";

    @BindView(R.id.item_tv_cw02_dev_name)
    TextView itemTvCw02DevName;


    @BindView(R.id.item_ll_cw02_edit1)
    LinearLayout itemLlCw02Edit1;
    /**
     * onActivityResult matches this request code to recognise the result of the rename screen.
     */
    public final int CW02_CHANGE_NAME_REQUESTCODE = 1;
    /**
     * The label as it was when the row was tapped; it is sent to the edit screen as its starting
     * value.
     */
    private String oldName;

    @Override
    public void showExceptionMsg(String msg) {

    }

    @Override
    public void showFailedMsg(String msg) {

    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_cw02_edit2;
    }

    @Override
    public WiressEditPresenter getPresenter() {
        return new WiressEditPresenter(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars are anchored to the title view.
        return title;
    }

    /**
     * The switch being edited. It is null when the Intent has none, and then rename sends nothing.
     */
    WirelessEn en;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("编辑");
        en = getWirelessEn();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A null record or an empty switch name both give an empty label, so the text "null" is never
     * shown.
     */
    private void initView() {
        if (en != null) {
            if (!StringUtil.isEmpty(en.getSwitch_name())) {
                itemTvCw02DevName.setText("" + en.getSwitch_name());
            } else {
                itemTvCw02DevName.setText("");
            }
        } else {
            itemTvCw02DevName.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, because initView writes to the bound TextView.
        ButterKnife.bind(this);
        initView();
    }

    private WirelessEn getWirelessEn() {
        if (getIntent() == null) {
            return null;
        }
        // Reads the parcelable stored under "wiress". The extras Bundle is used directly, so the
        // starting Intent must carry extras.
        return getIntent().getExtras().getParcelable("wiress");
    }


    @OnClick({R.id.item_ll_cw02_edit1})
    public void onViewClicked(View view) {
        // Taken from the label instead of en, so a name set by an earlier rename on this screen is
        // the one passed on.
        oldName = StringUtil.parseStr(itemTvCw02DevName.getText().toString());
        switch (view.getId()) {
            case R.id.item_ll_cw02_edit1:
                Bundle bundle = new Bundle();
                bundle.putString("name", oldName);
                readyGoForResult(CW02EditSaveActivity.class, CW02_CHANGE_NAME_REQUESTCODE, bundle);
                break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CW02_CHANGE_NAME_REQUESTCODE:
                // Only RESULT_OK is acted on. A cancelled edit leaves the label as it was and
                // sends nothing.
                if (resultCode == RESULT_OK) {
                    String newName = data.getStringExtra("name");
                    // The label changes before the server answers, so it shows the new name even
                    // if the rename later fails.
                    itemTvCw02DevName.setText(newName);
                    rename(newName);
                }
                break;
            default:
                break;
        }
    }


    private void rename(String newName) {
        if (en != null) {
            // Always passes a count of 1 and the device IMEI, switch id and child id from the
            // record, so exactly one switch is renamed.
            presenter.RenameWiress(en.getDevice_imei(), newName, 1, en.getSwitch_id(), en.getSwitch_child_id());
        }
    }
}

/*
 * Lets the user enter a mesh name and password and loads any saved pair into the form. On confirm
 * it saves the pair, starts the auto connect service if it is not running, takes AirFruitService
 * out of idle mode and posts a MeshSetMsgEvent. On API 23 and up the form is set up only once
 * storage read and write permissions are held, either at creation or through the method
 * EasyPermissions runs after request code 1 is granted. The name field is filtered while typing to
 * CJK characters, ASCII letters, digits, underscore and hyphen.
 */
package com.zenrato.modules.airfruitconn.mesh;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.ZenratoApp;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruitMesh;
import com.zenrato.modules.airfruitconn.mesh.bean.MeshSetMsgEvent;
import com.zenrato.modules.airfruitconn.service.AirFruitAutoConnectService;
import com.zenrato.modules.airfruitconn.service.AirFruitService;
import com.zenrato.zenrato.R;
import com.zenrato.utils.AppUtils;
import com.zenrato.utils.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AirFruitConnMeshActivity extends BaseActivity<AirFruitConnMeshPresenter, AirFruitConnMeshActivity> implements AirFruitConnMeshContract.FreshAirSetWindSpeedView, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private String TAG = "AirFruitConnMeshActivity";

    int type = 1;

    @Override
    public AirFruitConnMeshPresenter getPresenter() {
        return new AirFruitConnMeshPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_airfruitconn_mesh;
    }

    /**
     * These default to empty, so the form shows blank fields when nothing has been saved.
     */
    String msName = "";
    String msPsw = "";

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("Mesh设置");
        // Runtime permissions exist only from API 23, so older versions set up the form directly.
        // Request code 1 equals CALL_SD_REQUEST_CODE, which ties the grant to
        // afterPermissionGranted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
                getDataFromSp();
                initView();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, getString(R.string.ble_air_and_location_rationale),
                        1, mPermissionList);
            }
        } else {
            getDataFromSp();
            initView();
        }

        // mApplication is assigned after initView. This works because it is read only in
        // saveDataToLocal and in click handlers, which run later.
        mApplication= (ZenratoApp) getApplication();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Both request codes show the first denied permission in a toast.
        switch (requestCode) {
            case 0: {
                Toast.makeText(mContext, "已拒绝权限:" + perms.get(0), Toast.LENGTH_SHORT).show();                
                break;
            }
            case 1: {
                Toast.makeText(mContext, "已拒绝权限:" + perms.get(0), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }


    String mPermissionList[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    final int CALL_SD_REQUEST_CODE = 1;

    /**
     * Runs once request code 1 is granted. If the check still fails, the permissions are requested
     * again under the same code, with a different rationale string.
     */
    @AfterPermissionGranted(CALL_SD_REQUEST_CODE)
    private void afterPermissionGranted() {
        // Have permission, do the thing!
        if (EasyPermissions.hasPermissions(mContext, mPermissionList)) {
            getDataFromSp();
            initView();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.ble_and_location_rationale),
                    CALL_SD_REQUEST_CODE, mPermissionList);
        }
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void getDataFromSp() {
        AirFruitMesh mesh = presenter.getDataFromSp();
        if (mesh != null) {
            msName = mesh.name;
            msPsw = mesh.password;
        }
    }

    Button btnOk;
    EditText mEdV1;
    EditText mEdV2;
    TextView tvTitle1;
    TextView tvTitle2;

    private void initView() {
        mEdV1 = (EditText) findViewById(R.id.prgcfg_activity_comm_dev_add_name);
        mEdV2 = (EditText) findViewById(R.id.prgcfg_activity_comm_dev_add_addr);
        btnOk = (Button) findViewById(R.id.prgcfg_activity_comm_dev_add_btOk);
        tvTitle1 = (TextView) findViewById(R.id.prgcfg_activity_comm_dev_add_tV1);
        tvTitle2 = (TextView) findViewById(R.id.prgcfg_activity_comm_dev_add_tV2);
        tvTitle1.setText("名称：");
        tvTitle2.setText("密码：");
        mEdV1.addTextChangedListener(textWatcher);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed save stops here, so the service is not started and no event is
                        // posted.
                        boolean finish = saveDataToLocal();
                        if (!finish) return;
                        // The service is started only if it is not already running. A 300 ms pause
                        // follows before the AirFruitService instance is used below.
                        if(!AppUtils.isServiceRunning(mApplication.getApplicationContext(),
                                AirFruitAutoConnectService.class)){
                            Intent ais=new Intent(AirFruitConnMeshActivity.this, AirFruitAutoConnectService
                                    .class);
                            startService(ais);
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // A NullPointerException from this call is swallowed, so the
                            // MeshSetMsgEvent below is still posted.
                            AirFruitService.Instance().idleMode(false);
                        }catch (NullPointerException e){

                        }
                        EventBus.getDefault().post(new MeshSetMsgEvent());
                    }
                });
            }
        });

        // Loads the saved values and puts each cursor at the end of its text. Only the name field
        // gets the filtering watcher.
        mEdV1.setText(msName + "");
        if(!StringUtil.isEmpty(msName)){
            mEdV1.setSelection(msName.length());
        }
        mEdV2.setText(msPsw + "");
        if(!StringUtil.isEmpty(msPsw)){
            mEdV2.setSelection(msPsw.length());
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        String str;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // If the whole text fails the pattern, every character outside it is removed, so a paste
        // of "a!b" becomes "ab".
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field rather than only the changed part. Setting the filtered text
            // fires this method again, but the second pass finds nothing to remove and stops. For
            // example, typing a space after "ab" gives "ab ", which becomes "ab" with the cursor
            // at 2.
            String str_temp = mEdV1.getText().toString();
            str = stringFilter(str_temp.toString());
            if (!str_temp.equals(str)) {
                mEdV1.setText(str);
                mEdV1.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns whether the mesh was saved. Emptiness is checked on the raw text, and trimming
     * happens only afterwards; the factory name and password are fixed values. On success the mesh
     * is also set on the application object, and the result decides whether the click handler
     * continues.
     */
    private boolean saveDataToLocal() {
        String str_name = mEdV1.getText().toString();
        if (StringUtil.isEmpty(str_name)) {
            showFailedMsg("名称不能为空");
            return false;
        }
        String addr = mEdV2.getText().toString();
        if (StringUtil.isEmpty(addr)) {
            showFailedMsg("密码不能为空");
            return false;
        }

        AirFruitMesh mesh = new AirFruitMesh();
        mesh.name = str_name.trim();
        mesh.password = addr.trim();
        mesh.factoryName = "uni";
        mesh.factoryPassword = "123";

        boolean b = presenter.saveDataToLocal(mesh);
        if (b) {
            showSuccessMsg("Mesh配置成功！");
            mApplication.setAirFruitMesh(mesh);

        } else {
            showFailedMsg("Mesh配置失败！");
        }
        return b;
    }

    /**
     * Null becomes an empty string. The pattern allows zero characters, so empty text passes
     * unchanged. Text that fails the pattern has every disallowed character removed at once.
     */
    private String stringFilter(String str) throws PatternSyntaxException {
        if (str != null) {
            String regEx = "^[\\u4E00-\\u9FA50-9a-zA-Z_-]{0,}$";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            if (!m.matches()) {
                str = str.replaceAll("[^\\u4E00-\\u9FA50-9a-zA-Z_-]", "");
            }
        } else {
            str = "";
        }
        return str;
    }

    private ZenratoApp mApplication;
}

/*
 * Settings screen: it opens the after-sale, about-us and common-problem pages, shows a
 * share-platform picker, displays the app version and signs the user out. No presenter is used.
 * When Constants.isEngVersionQuick is true, the after-sale, common-problem and share entries do
 * nothing. Both account buttons do the same thing: they overwrite the saved password and restart
 * the login flow.
 */
package com.zenrato.modules.user.set;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;
import com.zenrato.modules.user.set.aftersale.AfterSaleActivity;
import com.zenrato.modules.user.set.problem.CommonProblemActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogUtils;
import com.zenrato.utils.SharedPreferencesUtil;
import com.zenrato.utils.VersionUtil;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener{


    private LinearLayout set_after_sale_service;
    private LinearLayout set_about_us;

    private LinearLayout set_common_problem;
    private LinearLayout set_programs_share;

    private Button set_switch_account;
    private Button set_exit_account;
    private TextView set_common_version;
    private Context mContext;

    private Dialog shareDialog;

    /**
     * Icon resources for the share grid; the array's length sets the grid's item count, and grid
     * positions 0 to 3 index into it.
     */
    private int[] share_img = {R.mipmap.qq,R.mipmap.weixin,R.mipmap.weibo,R.mipmap.sms};
    /**
     * Preferences file whose "password" entry the account buttons overwrite.
     */
    String spFileName = "land_info";//存储账号信息的文件名字
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(R.string.set_set);

        set_after_sale_service=(LinearLayout) findViewById(R.id.set_after_sale_service);
        set_about_us=(LinearLayout) findViewById(R.id.set_about_us);
        set_common_problem=(LinearLayout) findViewById(R.id.set_common_problem);
        set_programs_share=(LinearLayout) findViewById(R.id.set_programs_share);
        set_switch_account=(Button) findViewById(R.id.set_switch_account);
        set_exit_account=(Button) findViewById(R.id.set_exit_account);
        set_common_version=(TextView) findViewById(R.id.set_common_version);

        // Set before getVersion, which passes it to VersionUtil.
        mContext=this;
        getVersion();
        addListener();
    }

    //事件添加
    private void addListener() {
        set_after_sale_service.setOnClickListener(this);
        set_about_us.setOnClickListener(this);
        set_common_problem.setOnClickListener(this);
        set_programs_share.setOnClickListener(this);
        set_switch_account.setOnClickListener(this);
        set_exit_account.setOnClickListener(this);
    }

    //获取版本信息
    private void getVersion(){
        String str = VersionUtil.getVersionName(mContext);
        // Shows the appversion string followed directly by the version name, with no separator
        // added here.
        set_common_version.setText(getString(R.string.appversion)+str);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_set;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen; all actions are handled in onClick.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.set_after_sale_service ://售后服务
                // Returning instead of breaking leaves onClick at once, so nothing opens for this
                // entry while the flag is set.
                if(Constants.isEngVersionQuick){
                    return;
                }
                readyGo(AfterSaleActivity.class);
                break;
            case R.id.set_about_us ://关于我们
                readyGo(AboutUsActivity.class);
                break;
            case R.id.set_common_problem ://常见问题
                if(Constants.isEngVersionQuick){
                    return;
                }
                readyGo(CommonProblemActivity.class);
                break;
            case R.id.set_programs_share : //程序分享
                if(Constants.isEngVersionQuick){
                    return;
                }
                showShareDialog();
                break;
            case R.id.set_switch_account ://切换账户
                // Stores the literal text "null" as the password rather than removing the key,
                // then restarts login and closes this screen.
                SharedPreferencesUtil.saveString(this,spFileName,"password","null");//清除保存在手机上的密码信息
                ZenratoApp.getInstance().restartLogin();
                finish();
                break;
            // Identical to switching accounts: the same password overwrite, login restart and
            // finish.
            case R.id.set_exit_account ://退出登录
                SharedPreferencesUtil.saveString(this,spFileName,"password","null");//清除保存在手机上的密码信息
                ZenratoApp.getInstance().restartLogin();
                finish();
                break;
        }
    }

    @Override
    public View getSnackView() {
        return set_switch_account;
    }
    //分享弹出框
    private void showShareDialog() {
        // A fresh adapter and dialog are created on each call; the dialog is kept in shareDialog
        // so the item listener can dismiss it.
        ShareGirdViewAdapter adapter = new ShareGirdViewAdapter();
        shareDialog = new Dialog(this, R.style.MyCommonDialog);
        DialogUtils.showShareDialog(this,shareDialog,adapter,mOnItemClickListener);
    }
    //选择分享平台后的响应事件
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only reports the tapped position, 0 to 3 in share_img order, in a snack bar and then
            // closes the dialog; no sharing is started here.
            showSnackBarLong("click the "+position+" img");
            shareDialog.dismiss();
        }
    };

    private class ShareGirdViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return share_img.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed drawable resource id at that position.
            return share_img[position];
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids because the list is a fixed array.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
               convertView = LayoutInflater.from(SetActivity.this).inflate(R.layout.dialog_share_item, parent,false);
               ImageView img = (ImageView) convertView.findViewById(R.id.share_img);
               img.setImageResource(share_img[position]);
            }
            return convertView;
        }
    }
}

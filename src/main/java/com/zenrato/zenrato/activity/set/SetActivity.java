/*
 * Settings screen: onCreateView binds four rows and a button and registers the activity as their
 * click listener, and onClick routes by view id to the after-sale, about-us and common-problem
 * screens or to the share dialog. The share dialog lists the icons in share_img through
 * ShareGirdViewAdapter. mOnItemClickListener reports the picked position in a snackbar and closes
 * the dialog. The dialog is kept in shareDialog so the item listener can dismiss the instance that
 * showShareDialog created. This screen has no presenter, and its snackbars anchor on the
 * switch-account button.
 */
package com.zenrato.zenrato.activity.set;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.set.aftersale.AfterSaleActivity;
import com.zenrato.zenrato.activity.set.problem.CommonProblemActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.utils.DialogUtils;

public class SetActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout set_after_sale_service,set_about_us,set_common_problem,set_programs_share;
    private Dialog shareDialog;
    /**
     * Icon resources in grid order; the adapter's count and positions come from this array, so
     * four entries give positions 0 to 3.
     */
    private int[] share_img = {
            R.mipmap.qq,
            R.mipmap.weixin,
            R.mipmap.weibo,
            R.mipmap.sms
    };

    private Button set_switch_account;

    @Override
    public int getResourceId() {
        return R.layout.activity_set;
    }

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(R.string.set_set);

        /** 初始化控件 */
        set_after_sale_service = (LinearLayout) findViewById(R.id.set_after_sale_service);
        set_about_us = (LinearLayout) findViewById(R.id.set_about_us);
        set_common_problem = (LinearLayout) findViewById(R.id.set_common_problem);
        set_programs_share = (LinearLayout) findViewById(R.id.set_programs_share);

        set_switch_account = (Button) findViewById(R.id.set_switch_account);

        // Runs after all findViewById calls, since addListener dereferences every field and would
        // throw on one still null.
        addListener();
    }

    private void addListener() {
        set_after_sale_service.setOnClickListener(this);
        set_about_us.setOnClickListener(this);
        set_common_problem.setOnClickListener(this);
        set_programs_share.setOnClickListener(this);

        set_switch_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_after_sale_service:
                readyGo(AfterSaleActivity.class);
                break;
            case R.id.set_about_us:
                readyGo(AboutUsActivity.class);
                break;
            case R.id.set_common_problem:
                readyGo(CommonProblemActivity.class);
                break;
            case R.id.set_programs_share:
                showShareDialog();
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; the screen only navigates and shows the share dialog.
        return null;
    }

    @Override
    public View getSnackView() {
        return set_switch_account;
    }

    private void showShareDialog() {
        ShareGirdViewAdapter mAdapter = new ShareGirdViewAdapter();
        // A new Dialog with the MyCommonDialog style is made on each tap and replaces the one held
        // in shareDialog, so the item listener dismisses the latest one.
        shareDialog = new Dialog(this,R.style.MyCommonDialog);
        DialogUtils.showShareDialog(this,shareDialog,mAdapter,mOnItemClickListener);
    }

    private class ShareGirdViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return share_img.length;
        }

        @Override
        public Object getItem(int position) {
            return share_img[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Passing parent with false takes layout params from the grid without attaching
                // the row, which the AdapterView does itself.
                convertView = LayoutInflater.from(SetActivity.this).inflate(R.layout.dialog_share_item,parent,false);
                ImageView img = (ImageView) convertView.findViewById(R.id.share_img);
                img.setImageResource(share_img[position]);
            }
            return convertView;
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For example, tapping the third icon gives position 2 and the message click the 2
            // img.
            showSnackBarLong("click the " + position +" img");
            shareDialog.dismiss();
        }
    };
}

/*
 * Shows the personal center menu: five rows that each open a different activity. initFragmentView
 * pushes the toolbar down by the status bar height, finds the rows and registers this fragment as
 * the click listener for all of them. onClick then matches the tapped view's id to a target
 * activity class and hands that class to readyGo. A single shared instance is handed out by
 * getInstance, and the fragment has no presenter and no Snackbar anchor.
 */
package com.zenrato.zenrato.activity.mainpage.personalfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.instation.InstallationActivity;
import com.zenrato.zenrato.activity.msgcenter.MessageItemActivity;
import com.zenrato.zenrato.activity.personal.PersonInfoActivity;
import com.zenrato.zenrato.activity.set.SetActivity;
import com.zenrato.zenrato.activity.updatepassword.UpdatePasswordActivity;
import com.zenrato.zenrato.common.BaseFragment;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.utils.Util;

/**
 * 个人中心
 */

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    private static PersonalCenterFragment mInstance;
    private Toolbar tool_bar;
    private LinearLayout person_info, msg_center, modify_pwd, installation_and_maintenance, setting;

    /**
     * Creates the instance on the first call, taking the class lock only while it is still null,
     * so later callers get the same fragment.
     */
    public static PersonalCenterFragment getInstance() {
        if (mInstance == null) {
            synchronized (PersonalCenterFragment.class) {
                if (mInstance == null) {
                    mInstance = new PersonalCenterFragment();
                }
            }
        }
        return mInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only calls the base implementation, which is where the layout from getLayoutId is
        // inflated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public void initFragmentView(View view) {
        tool_bar = (Toolbar) view.findViewById(R.id.tool_bar);
        // The top margin equals the status bar height, so the toolbar sits below the system bar;
        // the other margins are zero.
        Util.setMargins(tool_bar, 0, Util.getStatusBarHeight(getActivity()), 0, 0);
        person_info = (LinearLayout) view.findViewById(R.id.personal_info);
        msg_center = (LinearLayout) view.findViewById(R.id.msg_center);
        modify_pwd = (LinearLayout) view.findViewById(R.id.modify_pwd);
        installation_and_maintenance = (LinearLayout) view.findViewById(R.id.installation_and_maintenance);
        setting = (LinearLayout) view.findViewById(R.id.setting);

        // One listener serves all five rows, and onClick tells them apart by view id.
        person_info.setOnClickListener(this);
        msg_center.setOnClickListener(this);
        modify_pwd.setOnClickListener(this);
        installation_and_maintenance.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed here is ignored; each matched id opens exactly one activity.
        switch (v.getId()) {
            case R.id.personal_info:
                readyGo(PersonInfoActivity.class);
                break;
            case R.id.msg_center:
                readyGo(MessageItemActivity.class);
                break;
            case R.id.modify_pwd:
                readyGo(UpdatePasswordActivity.class);
                break;
            case R.id.installation_and_maintenance:
                readyGo(InstallationActivity.class);
                break;
            case R.id.setting:
                readyGo(SetActivity.class);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}

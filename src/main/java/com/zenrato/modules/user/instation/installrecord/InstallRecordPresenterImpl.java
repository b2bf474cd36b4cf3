/*
 * Presenter for the install-record screen. It keeps the Context it is given, which
 * InstallRecordActivity.getPresenter passes as the activity itself, and each getModel call returns
 * a new InstallRecordModelImpl.
 */
package com.zenrato.modules.user.instation.installrecord;

import android.content.Context;

import com.zenrato.common.BasePresenter;

public class InstallRecordPresenterImpl extends BasePresenter<InstallRecordActivity,InstallRecordModelImpl> implements InstallRecordContract.InstallRecordPresenter{

    private Context mContext;


    public InstallRecordPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected InstallRecordModelImpl getModel() {
        return new InstallRecordModelImpl();
    }
}

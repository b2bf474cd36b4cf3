/*
 * Presenter that ties InstallRecordActivity to InstallRecordModelImpl through BasePresenter's type
 * parameters. It keeps the context it is constructed with, which InstallRecordActivity passes as
 * itself, and getModel returns a new model on every call.
 */
package com.zenrato.zenrato.activity.instation.installrecord;

import android.content.Context;

import com.zenrato.zenrato.common.BasePresenter;

public class InstallRecordPresenterImpl extends BasePresenter<InstallRecordActivity,InstallRecordModelImpl>
        implements InstallRecordContract.InstallRecordPresenter{
    private Context mContext;

    public InstallRecordPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected InstallRecordModelImpl getModel() {
        return new InstallRecordModelImpl();
    }
}

/*
 * Install-record model implementing sendCmd, which receives a list of byte-array commands and a
 * ModelToPresenter callback.
 */
package com.zenrato.zenrato.activity.instation.installrecord;

import com.zenrato.zenrato.common.ModelToPresenter;

import java.util.List;

public class InstallRecordModelImpl implements InstallRecordContract.InstallRecordModel {

    @Override
    public void sendCmd(List<byte[]> paramList, ModelToPresenter modelToPresenter) {

    }
}

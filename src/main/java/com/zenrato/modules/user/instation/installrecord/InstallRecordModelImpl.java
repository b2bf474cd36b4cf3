/*
 * Install-record model whose only method, sendCmd from BaseModelInterface, has an empty body, so
 * any command list passed in is dropped and the callback is not called.
 */
package com.zenrato.modules.user.instation.installrecord;

import com.zenrato.common.ModelCallbackPresenter;

import java.util.List;

public class InstallRecordModelImpl implements InstallRecordContract.InstallRecordModel {
    @Override
    public void sendCmd(List<byte[]> listCmd, ModelCallbackPresenter presenter) {

    }
}

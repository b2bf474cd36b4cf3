/*
 * Model for the verification screen; sendCmd is empty because verification goes through SMSSDK in
 * the presenter.
 */
package com.zenrato.zenrato.activity.register.register;

import com.zenrato.zenrato.common.ModelToPresenter;

import java.util.List;

/** 注册
 */
public class RegisterModelImpl implements RegisterContract.RegisterModel {
    @Override
    public void sendCmd(List<byte[]> requestList, ModelToPresenter toPresenter) {}
}

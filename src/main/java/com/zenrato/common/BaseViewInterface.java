/*
 * Declares three ways for a view to show a text message.
 */
package com.zenrato.common;

public interface BaseViewInterface {

    /*显示异常信息*/
    void showExceptionMsg(String msg);
    /*成功*/
    void showSuccessMsg(String msg);
    /*失败*/
    void showFailedMsg(String msg);
}

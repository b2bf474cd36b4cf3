/*
 * Groups the install-record screen's presenter, view and model interfaces; the view and model add
 * nothing to the common base interfaces.
 */
package com.zenrato.zenrato.activity.instation.installrecord;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;

public interface InstallRecordContract {
    interface InstallRecordPresenter {}
    interface InstallRecordView extends BaseViewInter {}
    interface InstallRecordModel extends BaseModelInter{}
}

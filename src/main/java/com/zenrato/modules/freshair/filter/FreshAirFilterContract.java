/*
 * Declares the three roles of the filter screen. The presenter issues the query by IMEI, the model
 * supplies the user id and sends commands through its base interface, and the view receives the
 * parsed filter list.
 */
package com.zenrato.modules.freshair.filter;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.modules.freshair.bean.StrainerEn;

import java.util.List;

public interface FreshAirFilterContract {
    interface FreshAirFilterPresenter {
        void queryFreshAirFilterInfo(String imei);

    }

    interface FreshAirFilterModel extends BaseModelInterface {
        String getUserId(Context context);

    }

    interface FreshAirFilterView extends BaseViewInterface {
        void queryFreshAirFilterInfoSuccees(List<StrainerEn>  strainerList);

    }
}

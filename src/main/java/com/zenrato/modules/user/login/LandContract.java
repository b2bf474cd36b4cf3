/*
 * Declares the three roles of the login screen and how they call each other. The view forwards
 * user input to the presenter. The presenter calls back into the view's check methods before
 * asking the model to send the login request. The model stores and reads the phone number,
 * password and user id. Login results return to the presenter through a ModelCallbackPresenter
 * handed to the model's sendCmd, which LandModel overrides from BaseModelInterface.
 */
package com.zenrato.modules.user.login;

import android.content.Context;
import android.widget.EditText;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

/**
 * The contract of login module
 * This interface defines all interaction between the three layers in MVP - View, Presenter, and Model
 * All views should realize LandView interface
 * All presenters should realize LandPresenter interface
 * All models should realize LandModel interface
 */
public interface LandContract {
    /**
     * In LandActivity the check methods delegate back to the presenter's checkP methods, so a
     * failed check has already shown its message when it returns false; landPApp runs the phone
     * check before the password check and stops at the first failure.
     */
    interface LandView extends BaseViewInterface {
        /**
         * To determine the phone number input by the user is correct or not
         *
         * @param phone The user input phone number
         * @return The verification result
         */
        boolean checkPhoneNumber(String phone);

        /**
         * To determine the password input by the user is correct or not
         *
         * @param pwd Password input by the user
         * @return The verification result
         */
        boolean checkPassword(String pwd);

        /**
         * Start the login timeout timer after the user clicks the login button
         */
        void startTimer();
    }

    /**
     * The preference methods mirror those of LandModel one to one and LandPresenter only forwards
     * them, so the view never reaches the model directly.
     */
    interface LandPresenter {
        /**
         * To determine the phone number input by the user is correct and send login command to model
         *
         * @param phone The user input phone number
         * @param pwd Password input by the user
         */
        void landPApp(String phone, String pwd);

        /**
         * Check the phone number
         *
         * @param phone The user input phone number
         * @param land_phone2 EditText type of the phone number field
         * @return The verification result
         */
        boolean checkPPhoneNumber(String phone, EditText land_phone2);

        /**
         * Check the password
         *
         * @param pwd Password input by the user
         * @param edittext EditText type of the password field
         * @return The verification result
         */
        boolean checkPPassword(String pwd, EditText edittext);

        /**
         * Get the phone number saved in SharedPreference
         *
         * @param context Context of application
         * @return Phone number saved
         */
        String getPhoneNoFromSp(Context context);

        /**
         * Save the phone number to SharedPreference
         *
         * @param context Context of application
         * @param phoneNO Phone number to be saved
         */
        void savePhoneNOToSp(Context context, String phoneNO);

        /**
         * Get the password saved in SharedPreference
         *
         * @param context Context of application
         * @return Password saved
         */
        String getPasswordFromSp(Context context);

        /**
         * Save the password to SharedPreference
         *
         * @param context Context of application
         * @param password Password to be saved
         */
        void savePasswordToSp(Context context, String password);
    }

    /**
     * LandModel stores the phone number and password under the keys "phoneNo" and "password" of
     * one preferences file, while the user id goes through Pref; savePasswordToSp is also used to
     * overwrite the saved password after a wrong-password reply.
     */
    interface LandModel extends BaseModelInterface {
        /**
         * Save the user Id information to share preference
         *
         * @param context Context of application
         * @param userId User id
         */
        void prefLandUserId(Context context, String userId);

        /**
         * Get the phone number saved in SharedPreference
         *
         * @param context Context of application
         * @return Phone number saved
         */
        String getPhoneNoFromSp(Context context);

        /**
         * Save the phone number to SharedPreference
         *
         * @param context Context of application
         * @param phoneNO Phone number to be saved
         */
        void savePhoneNOToSp(Context context, String phoneNO);

        /**
         * Get the password saved in SharedPreference
         *
         * @param context Context of application
         * @return Password saved
         */
        String getPasswordFromSp(Context context);

        /**
         * Save the password to SharedPreference
         *
         * @param context Context of application
         * @param password Password to be saved
         */
        void savePasswordToSp(Context context, String password);
    }
}

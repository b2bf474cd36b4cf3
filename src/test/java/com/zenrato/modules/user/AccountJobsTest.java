package com.zenrato.modules.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.zenrato.AppTestCase;
import com.zenrato.db.DbUtil;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.user.findpassword.FindPasswordActivity;
import com.zenrato.modules.user.findpassword.FindPasswordCommitActivity;
import com.zenrato.modules.user.login.LandActivity;
import com.zenrato.modules.user.register.register.RegisterActivity;
import com.zenrato.modules.user.register.registercommit.RegisterCommitActivity;
import com.zenrato.modules.user.set.SetActivity;
import com.zenrato.modules.user.updatepassword.UpdatePasswordActivity;
import com.zenrato.utils.Util;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * The account jobs, each through its screens and the server stand-in.
 */
public class AccountJobsTest extends AppTestCase {

    /**
     * The package's launcher intent lets the app's own entry screen choose between main and login,
     * which is what the two start-up tests check.
     */
    private void launchApp() {
        host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
    }

    @Test
    public void autoLoginWithSavedAccountOpensMain() {
        // signedIn() has to come before launchApp so the saved account is in place when the entry
        // screen makes its choice.
        signedIn();
        launchApp();
        assertNotNull(host.waitForActivity(MainActivity.class, 10000));
    }

    @Test
    public void withNothingSavedTheAppOpensLogin() {
        launchApp();
        assertNotNull(host.waitForActivity(LandActivity.class, 10000));
    }

    /**
     * Each call pushes a fresh LandActivity, and every type call settles the loop; only the final
     * click can send anything to the server.
     */
    private void logIn(String phone, String password) {
        host.launch(LandActivity.class);
        host.type(R.id.land_phone, phone);
        host.type(R.id.land_pwd, password);
        host.click(R.id.land_button);
    }

    @Test
    public void loginWithTheRightPasswordOpensMain() {
        host.server.state().addUser(PHONE, Util.getMD5(PASSWORD));
        logIn(PHONE, PASSWORD);
        assertNotNull(host.waitForActivity(MainActivity.class, 10000));
        // The extra 500 ms lets finishing activities be destroyed; a stack of one shows that the
        // login screen finished instead of staying under main.
        host.run(500);
        assertEquals(1, host.activities().size());
    }

    @Test
    public void loginWithAWrongPasswordIsRefused() {
        host.server.state().addUser(PHONE, Util.getMD5(PASSWORD));
        logIn(PHONE, "wrong-pass");
        assertTrue(waitForText(string(R.string.land_pwd_error)));
        assertTrue(host.current() instanceof LandActivity);
    }

    @Test
    public void emptyPhoneOrShortPasswordIsRefusedWithoutARequest() {
        logIn("", PASSWORD);
        // The empty-phone message must appear first; the second try then has a valid phone with a
        // five-character password.
        assertTrue(waitForText(string(R.string.land_inputed_phone_null)));
        host.type(R.id.land_phone, PHONE);
        host.type(R.id.land_pwd, "12345");
        host.click(R.id.land_button);
        assertTrue(waitForText(string(R.string.land_inputed_pwd)));
        // Running on for 300 ms makes sure a request sent late would still be counted before
        // requests is asserted to be zero.
        host.run(300);
        assertEquals(0, requests("3F/0011"));
    }

    @Test
    public void registerANewPhoneThenLogIn() {
        host.launch(LandActivity.class);
        host.click(R.id.land_to_register);
        assertNotNull(host.waitForActivity(RegisterActivity.class, 5000));
        host.type(R.id.register_phone, PHONE);
        host.click(R.id.register_get_verify_btn);
        assertTrue(host.waitFor(() -> host.server.state().smsCodes.containsKey(PHONE), 8000));
        // This gives the reply time to reach the screen before the code is typed.
        host.run(300);
        host.type(R.id.register_verify_et, host.server.state().smsCodes.get(PHONE));
        host.click(R.id.register_next_btn);
        assertNotNull(host.waitForActivity(RegisterCommitActivity.class, 5000));
        host.type(R.id.register_pwd, PASSWORD);
        host.type(R.id.register_pwd_again, PASSWORD);
        host.click(R.id.register_commit_btn);
        assertTrue(waitForText(string(R.string.register_goto_login)));
        // AppHost.view looks in a showing dialog before the activity, so confirm_ok is found on
        // the success dialog.
        host.click(R.id.confirm_ok);
        assertNotNull(host.waitForActivity(LandActivity.class, 5000));
        assertEquals(Util.getMD5(PASSWORD), host.server.state().user(PHONE).passwordMd5);
        assertNotNull(DbUtil.getLandUserDao().getLandUser(PHONE));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        host.server.state().addUser(PHONE, Util.getMD5(PASSWORD));
        host.launch(RegisterActivity.class);
        host.type(R.id.register_phone, PHONE);
        host.click(R.id.register_get_verify_btn);
        assertTrue(waitForText(string(R.string.uererallreadyregistered)));
        // No entry in smsCodes means the refusal happened before any code was issued.
        assertEquals(null, host.server.state().smsCodes.get(PHONE));
    }

    /** Types the phone on the find-password screen and goes on to the screen that asks for its code. */
    private void askForAResetCode(String phone) {
        host.launch(FindPasswordActivity.class);
        host.type(R.id.find_phone, phone);
        host.click(R.id.find_btn);
        assertNotNull(host.waitForActivity(FindPasswordCommitActivity.class, 5000));
    }

    @Test
    public void findPasswordThenLogInWithTheNewOne() {
        host.server.state().addUser(PHONE, Util.getMD5(PASSWORD));
        askForAResetCode(PHONE);
        assertTrue(host.waitFor(() -> host.server.state().smsCodes.containsKey(PHONE), 8000));
        host.run(300);
        host.type(R.id.find_verify_et, host.server.state().smsCodes.get(PHONE));
        host.type(R.id.find_new_password_et, "newpass99");
        host.click(R.id.find_commit_btn);
        assertTrue(host.waitFor(() -> Util.getMD5("newpass99").equals(host.server.state().user(PHONE).passwordMd5), 8000));
        assertNotNull(host.waitForActivity(LandActivity.class, 5000));
        host.type(R.id.land_phone, PHONE);
        host.type(R.id.land_pwd, "newpass99");
        host.click(R.id.land_button);
        assertNotNull(host.waitForActivity(MainActivity.class, 10000));
    }

    @Test
    public void aCodeSentToAnotherPhoneResetsNoPassword() {
        host.server.state().addUser(PHONE, Util.getMD5(PASSWORD));
        askForAResetCode(PHONE);
        assertTrue(host.waitFor(() -> host.server.state().smsCodes.containsKey(PHONE), 8000));
        host.run(300);
        // A second reset flow for an unregistered number is pushed on top; askForAResetCode still
        // asserts that its code screen opens.
        askForAResetCode("13900139000");
        assertTrue(waitForText(string(R.string.uerernotregistered)));
        // PHONE's real code typed on the other number's screen must be refused with
        // verificationcodeerr, and no reset request may follow.
        host.type(R.id.find_verify_et, host.server.state().smsCodes.get(PHONE));
        host.type(R.id.find_new_password_et, "newpass99");
        host.click(R.id.find_commit_btn);
        assertTrue(waitForText(string(R.string.verificationcodeerr)));
        assertEquals(0, requests("3F/0015"));
    }

    @Test
    public void changePasswordFromThePersonalCentre() {
        signedIn();
        host.launch(MainActivity.class);
        // The personal-centre tab must be shown first, or click fails with an AssertionError
        // because modify_pwd cannot be found.
        host.click(R.id.main_personal_center);
        host.click(R.id.modify_pwd);
        assertNotNull(host.waitForActivity(UpdatePasswordActivity.class, 5000));
        host.type(R.id.old_password, PASSWORD);
        host.type(R.id.new_password, "changed77");
        host.type(R.id.new_password_again, "changed77");
        host.click(R.id.commit_update_password);
        assertTrue(host.waitFor(() -> Util.getMD5("changed77").equals(host.server.state().user(PHONE).passwordMd5), 8000));
    }

    @Test
    public void logInAgainAfterLoggingOutAndTheDevicesTabStillRefreshes() {
        signedIn();
        host.launch(MainActivity.class);
        host.launch(SetActivity.class);
        host.click(R.id.set_exit_account);
        assertNotNull(host.waitForActivity(LandActivity.class, 5000));
        // Only the password is typed, so the test relies on the login screen refilling the phone
        // of the account that just logged out.
        host.type(R.id.land_pwd, PASSWORD);
        host.click(R.id.land_button);
        assertNotNull(host.waitForActivity(MainActivity.class, 10000));
        // This is the action and extra the devices tab listens for; after a re-login, handling it
        // must leave MainActivity on top.
        Intent refresh = new Intent("android.intent.action.CART_BROADCAST").putExtra("data", "refresh_smartdevlist");
        LocalBroadcastManager.getInstance(host.app).sendBroadcast(refresh);
        host.run(500);
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void logOutReturnsToLogin() {
        signedIn();
        host.launch(SetActivity.class);
        host.click(R.id.set_exit_account);
        assertNotNull(host.waitForActivity(LandActivity.class, 5000));
        // After logout only the login screen is left on the stack, and a fresh launch still lands
        // there because nothing is saved.
        assertEquals(1, host.activities().size());
        launchApp();
        assertNotNull(host.waitForActivity(LandActivity.class, 10000));
    }
}

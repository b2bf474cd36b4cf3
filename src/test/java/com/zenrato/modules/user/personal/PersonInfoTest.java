/*
 * Edits the profile through its dialogs. The nickname is sent to the test server and must then
 * show in the personal centre. A nickname the server refuses must not be saved locally. The sex
 * picked in its list dialog must show on the page.
 */
package com.zenrato.modules.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zenrato.AppTestCase;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.utils.Pref;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * The profile: the nickname goes to the server and shows in the personal centre.
 */
public class PersonInfoTest extends AppTestCase {

    @Test
    public void aNewNicknameReachesTheServerAndShows() {
        signedIn();
        host.launch(MainActivity.class);
        host.click(R.id.main_personal_center);
        host.click(R.id.personal_info);
        assertNotNull(host.waitForActivity(PersonInfoActivity.class, 5000));
        host.click(R.id.person_nickname);
        host.type(R.id.input_dialog_edit, "小明");
        host.click(R.id.input_commit_btn);
        // Commit sends the profile and returns to MainActivity, after which the server's user
        // record must hold the new nickname.
        host.click(R.id.person_commit);
        assertNotNull(host.waitForActivity(MainActivity.class, 8000));
        assertEquals("小明", host.server.state().user(PHONE).nickName);
        assertTrue(waitForText("小明"));
    }

    @Test
    public void aNicknameTheServerRefusesIsNotKept() {
        signedIn();
        // Clearing the server's users after signing in makes the server refuse the request for
        // this phone.
        host.server.state().users.clear();
        host.launch(PersonInfoActivity.class);
        host.click(R.id.person_nickname);
        host.type(R.id.input_dialog_edit, "小明");
        host.click(R.id.input_commit_btn);
        host.click(R.id.person_commit);
        assertTrue(waitForText(string(R.string.land_unregister)));
        assertTrue(host.current() instanceof PersonInfoActivity);
        // The locally saved nickname is still "--", so the refused value was not kept.
        assertEquals("--", Pref.getInstance(host.app).getNickName());
    }

    @Test
    public void theSexPickedInItsDialogShows() {
        signedIn();
        host.launch(PersonInfoActivity.class);
        host.click(R.id.person_sex);
        ListView sexes = (ListView) host.view(R.id.dialog_list_view);
        // Picks the second entry of the dialog list, so the page must show the second item of the
        // choose_sex array.
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        host.settle();
        String second = host.app.getResources().getStringArray(R.array.choose_sex)[1];
        assertEquals(second, ((TextView) host.view(R.id.person_text_sex)).getText().toString());
        // Picking a sex starts no other screen and leaves PersonInfoActivity current.
        assertTrue(host.otherIntents().isEmpty());
        assertTrue(host.current() instanceof PersonInfoActivity);
    }
}

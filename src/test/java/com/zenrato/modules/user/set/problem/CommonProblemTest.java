/*
 * Checks that the FAQ list is fetched from the server once and then read from the phone's stored
 * copy, that a row opens its answer, and that a refused request shows the failure text. The
 * server's request count for the FAQ code tells the two loads apart.
 */
package com.zenrato.modules.user.set.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.zenrato.AppTestCase;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.user.set.SetActivity;
import com.zenrato.standin.UserCommands;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * The FAQ: fetched from the server once, then read from the phone's own table; each answer on its own screen.
 */
public class CommonProblemTest extends AppTestCase {

    private static final String PROBLEM = "空调遥控无反应怎么办？";
    private static final String SOLUTION = "请检查主机是否在线，再重新打开本页面。";

    private void openFaq() {
        host.click(R.id.set_common_problem);
        assertNotNull(host.waitForActivity(CommonProblemActivity.class, 5000));
    }

    @Test
    public void faqFromTheServerThenFromThePhoneWithItsAnswer() {
        signedIn();
        host.server.state().area(UserCommands.Faqs.class).add(PROBLEM, SOLUTION);
        host.launch(MainActivity.class);
        host.click(R.id.main_personal_center);
        host.click(R.id.setting);
        assertNotNull(host.waitForActivity(SetActivity.class, 5000));
        openFaq();
        assertTrue(waitForText(PROBLEM));
        // The first visit makes exactly one request with this code.
        assertEquals(1, requests("3F/0018"));

        host.current().onBackPressed();
        assertNotNull(host.waitForActivity(SetActivity.class, 5000));
        // The server's entries are emptied before reopening, yet the question still shows and the
        // request count stays at 1, so the second list came from the phone's stored copy.
        host.server.state().area(UserCommands.Faqs.class).entries.clear();
        openFaq();
        assertTrue(waitForText(PROBLEM));
        assertEquals(1, requests("3F/0018"));

        RecyclerView list = (RecyclerView) host.view(R.id.common_recycler);
        // The row is found by adapter position and clicked, which opens its answer screen showing
        // both the question and the answer.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(host.waitForActivity(DetailProblemActivity.class, 5000));
        assertTrue(shows(PROBLEM));
        assertTrue(shows(SOLUTION));
    }

    @Test
    public void aRefusedRequestShowsTheFailure() {
        signedIn();
        // Clearing the server's users makes it refuse the request, so the failure text shows and
        // the question never appears.
        host.server.state().users.clear();
        host.server.state().area(UserCommands.Faqs.class).add(PROBLEM, SOLUTION);
        host.launch(CommonProblemActivity.class);
        assertTrue(waitForText(string(R.string.common_problem_fail)));
        assertFalse(shows(PROBLEM));
    }
}

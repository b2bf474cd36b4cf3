/*
 * Walks from the installation page to the install records and on to the order form, fills the
 * contact's name and phone through the form's shared input dialog, and checks that both show.
 */
package com.zenrato.modules.user.instation.createorder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenrato.AppTestCase;
import com.zenrato.modules.user.instation.InstallationActivity;
import com.zenrato.modules.user.instation.installrecord.InstallRecordActivity;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * The 安装记录 row opens the install records, and from them the service-order form, which takes the
 * contact's name and an 11-digit phone number.
 */
public class CreateOrderTest extends AppTestCase {

    @Test
    public void theInstallRecordRowLeadsToTheOrderFormWhichTakesNameAndPhone() {
        host.launch(InstallationActivity.class);
        host.click(R.id.install_record);
        assertNotNull(host.waitForActivity(InstallRecordActivity.class, 5000));
        // The toolbar's right-hand text opens the order form.
        host.click(R.id.tool_right_text);
        assertNotNull(host.waitForActivity(CreateOrderActivity.class, 5000));
        // Each row opens the same input dialog, so the same edit and commit ids serve both the
        // name and the phone.
        host.click(R.id.order_name_text);
        host.type(R.id.input_dialog_edit, "王工");
        host.click(R.id.input_commit_btn);
        host.click(R.id.order_phone_text);
        host.type(R.id.input_dialog_edit, "13912345678");
        host.click(R.id.input_commit_btn);
        assertTrue(shows("王工"));
        assertTrue(shows("13912345678"));
    }
}

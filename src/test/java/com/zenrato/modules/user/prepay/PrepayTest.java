package com.zenrato.modules.user.prepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrato.AppTestCase;
import com.zenrato.common.custview.commondialog.ConfirmDialog;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.modules.user.prepay.entity.ChargeBaseInfo;
import com.zenrato.modules.user.prepay.selectmoney.SelectMoneyActivity;
import com.zenrato.standin.UserCommands;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.wxapi.PayActivity;
import com.zenrato.zenrato.wxapi.PayPresenter;

import org.junit.Test;

import java.math.BigDecimal;

/**
 * Prepaid air-conditioning billing: the owner's account as the server holds it and WeChat top-up orders.
 */
public class PrepayTest extends AppTestCase {

    private UserCommands.Billing billing() {
        return host.server.state().area(UserCommands.Billing.class);
    }

    /** Taps the devices-tab tile that shows this text. */
    private void tapTile(String text) {
        // The tile is clicked through its ancestor that sits directly in the RecyclerView, the
        // item view that carries the click; the loop assumes the text lies inside such an item.
        assertTrue(host.waitFor(() -> find(host.current().getWindow().getDecorView(), text) != null, 8000));
        View item = find(host.current().getWindow().getDecorView(), text);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        host.settle();
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly and that is itself
     * VISIBLE. Visibility is checked only on TextViews, so children of hidden groups are still
     * searched.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void openAccount() {
        // The last value, 86.50, is the balance the screens show; 286.50 later follows from it
        // plus a 200 top-up.
        billing().open(PHONE, "8801", "张三", "13900001111", "滨江花园3栋1201", "C1001", "86.50");
    }

    private PayActivity payFor(int amountButton) {
        host.click(R.id.charge);
        assertNotNull(host.waitForActivity(SelectMoneyActivity.class, 5000));
        host.click(amountButton);
        // The result is null when PayActivity is not on top within 5 s, which the callers assert
        // against.
        return host.waitForActivity(PayActivity.class, 5000);
    }

    @Test
    public void billingShowsTheServersAccountAndWithoutWeChatNoOrderIsMade() {
        signedIn();
        openAccount();
        host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        assertNotNull(host.waitForActivity(MainActivity.class, 10000));
        tapTile(string(R.string.jifeimanager));
        assertNotNull(host.waitForActivity(WXEntryActivity.class, 5000));
        assertTrue(waitForText("86.50"));
        assertTrue(shows("张三"));
        assertTrue(shows("13900001111"));
        assertTrue(shows("滨江花园3栋1201"));
        assertNotNull(payFor(R.id.btn_100));
        assertTrue(shows("100元"));
        assertTrue(shows("张三"));
        host.click(R.id.createOrder);
        assertTrue(waitForText("微信版本验证"));
        host.run(500);
        assertTrue(billing().orders.isEmpty());
    }

    @Test
    public void theOrderForTheChosenAmountIsLeftUnpaidUntilItIsPaid() {
        signedIn();
        openAccount();
        host.launch(WXEntryActivity.class);
        assertTrue(waitForText("86.50"));
        PayActivity pay = payFor(R.id.btn_200);
        // What the confirm button asks for once WeChat is installed (it is not on this host).
        PayPresenter presenter = pay.getPresenter();
        // Attaching PayActivity as the view and passing the same baseinfo and money extras it was
        // started with reproduces what the confirm button sends once WeChat passes its check.
        presenter.attachView(pay);
        presenter.getPrepayInfo((ChargeBaseInfo) pay.getIntent().getParcelableExtra("baseinfo"),
                pay.getIntent().getStringExtra("money"));
        assertTrue(waitForText("开始调起支付"));
        assertEquals(1, billing().orders.size());
        UserCommands.Billing.Order order = billing().orders.values().iterator().next();
        // compareTo ignores scale, so 200 matches the stored amount whether it was kept as 200 or
        // 200.00, where equals would not.
        assertEquals(0, new BigDecimal("200").compareTo(order.money));
        assertFalse(order.paid);
        // The balance stays at 86.50 while the order is unpaid.
        assertEquals("86.50", billing().accounts.get(PHONE).balance.toPlainString());

        assertTrue(billing().markPaid(order.outTradeNo));
        // Going back twice resumes the billing screen, which must read the account again to show
        // 86.50 + 200 = 286.50.
        host.current().onBackPressed();
        assertNotNull(host.waitForActivity(SelectMoneyActivity.class, 5000));
        host.current().onBackPressed();
        assertNotNull(host.waitForActivity(WXEntryActivity.class, 5000));
        assertTrue(waitForText("286.50"));
    }

    @Test
    public void aPhoneWithoutMobileChargingIsToldSoAndLeaves() {
        signedIn();
        host.launch(WXEntryActivity.class);
        assertTrue(waitForText("获取账户空调预付费信息"));
        // With no prepaid account the notice appears and the charge button stays disabled.
        assertFalse(host.view(R.id.charge).isEnabled());
        // After a rotation only the notice that the rebuilt screen asks for again stands.
        FragmentActivity again = (FragmentActivity) host.recreate();
        assertTrue(waitForText("获取账户空调预付费信息"));
        host.run(500);
        // After the rebuild exactly one ConfirmDialog fragment may remain; a restored copy beside
        // the newly asked one would count 2.
        assertEquals(1, fragments(again, ConfirmDialog.class));
        host.click(R.id.confirm_ok);
        host.run(300);
        assertFalse(host.current() instanceof WXEntryActivity);
    }
}

/*
 * Covers the points pages against the stub server: MyIntegralFragment's balance and records,
 * buying a package or a typed amount in IntegralBuyActivity, paying the order in PaymentsActivity,
 * and PointsNotEnoughActivity. Assertions read the server's own pointAccounts and orders lists
 * through TestServer.SERVER, so a figure on screen is compared with the stored state it came from.
 * PaymentGateway's static paid switch decides whether a payment goes through, and unpaid resets it
 * after every test. orderSecondPackage chains the buy screen into a PaymentsActivity built from
 * the intent it started, because Robolectric does not launch started activities by itself.
 */
package com.weldemex.kuozhi.clean.module.main.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.module.main.mine.integral.IntegralBuyActivity;
import com.weldemex.kuozhi.clean.module.main.mine.integral.IntegralBuySuccessActivity;
import com.weldemex.kuozhi.clean.module.order.payments.PaymentsActivity;
import com.weldemex.kuozhi.module.point.PointsNotEnoughActivity;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.LoginTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.billing.PaymentGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsTest extends TestServer {
    @After
    public void unpaid() {
        // The switch is static, so a test that turned it on would otherwise make the next test's
        // payments succeed.
        PaymentGateway.setPaidForTest(false);
    }

    private static int balance() {
        // The balance is the first entry of the server's pointAccounts list, read fresh on every
        // call so it can be compared before and after a payment.
        return TestServer.SERVER.list("pointAccounts").get(0).getAsJsonObject().get("balance").getAsInt();
    }

    /** Buys the second package: the order it makes, opened in PaymentsActivity once its methods came. */
    private static PaymentsActivity orderSecondPackage() {
        IntegralBuyActivity buy = Robolectric.setupActivity(IntegralBuyActivity.class);
        RecyclerView packages = buy.findViewById(R.id.recyclerView);
        // The package list fills from the server, and three is the number of packages seeded
        // there.
        TestServer.waitFor(() -> packages.getAdapter().getItemCount() == 3);
        // Index 1 is the second package. tap is TestServer's helper for clicking a list row.
        tap(packages, 1);
        // The buy screen finishes once the order is made, so isFinishing marks that the payments
        // intent has been started.
        TestServer.waitFor(buy::isFinishing);
        Intent payments = shadowOf(buy).getNextStartedActivity();
        assertEquals(PaymentsActivity.class.getName(), payments.getComponent().getClassName());
        PaymentsActivity pay = Robolectric.buildActivity(PaymentsActivity.class, payments).setup().get();
        // The Alipay button is shown only after the payment methods arrive from the server, so the
        // returned screen is ready to pay.
        TestServer.waitFor(() -> pay.findViewById(R.id.btn_alipay).getVisibility() == View.VISIBLE);
        return pay;
    }

    @Test
    public void myPointsShowTheBalanceAndRecords() {
        LoginTest.login("student", "secret");
        DefaultPageActivity host = Robolectric.setupActivity(DefaultPageActivity.class);
        // The fragment is added straight into the launcher's container instead of being reached
        // through the tabs.
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, MyIntegralFragment.getInstance()).commitNow();
        RecyclerView records = host.findViewById(R.id.rv_intergral);
        TestServer.waitFor(() -> records.getAdapter().getItemCount() >= 3);
        TextView total = host.findViewById(R.id.tv_my_intergral);
        // The text starts with the three characters 积分：, so a length above 3 means the balance has
        // been appended.
        TestServer.waitFor(() -> total.getText().length() > 3);
        assertEquals("积分：" + balance(), total.getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_integral_buy).getVisibility());

        // the rule dialog leads to the shop
        host.findViewById(R.id.tv_intergral_rule).performClick();
        // Idling shows the rule dialog, whose textView9 is the link to the shop.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        host.findViewById(R.id.textView9).performClick();
        assertEquals(IntegralBuyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // logged out, the page is back to its placeholder, with nobody to buy for
        WeldemexApp.app.logout(host);
        // After logout the records shrink to the single placeholder row, and the buy button is
        // hidden.
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals(View.GONE, host.findViewById(R.id.btn_integral_buy).getVisibility());
    }

    @Test
    public void myPointsLoggedOutOrWithoutTheirViewStayQuiet() {
        // Reuses the shared logged-out and no-view checks with the points list's id.
        MeFragmentTest.pulledLoggedOutThenLeftWithoutItsView(MyIntegralFragment.getInstance(), R.id.rv_intergral);
    }

    @Test
    public void packageOrderStaysUnpaidUntilTheProviderPays() {
        LoginTest.login("student", "secret");
        int before = balance();
        PaymentsActivity pay = orderSecondPackage();
        // the school enables Alipay only
        assertEquals(View.GONE, pay.findViewById(R.id.btn_wxpay).getVisibility());
        pay.findViewById(R.id.btn_alipay).performClick();
        // With the gateway still unpaid, the tap ends in a toast, and the test waits for it.
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // An unpaid attempt changes no balance and opens no success screen.
        assertEquals(before, balance());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // The same order is paid on the second tap, now that the gateway reports success.
        PaymentGateway.setPaidForTest(true);
        pay.findViewById(R.id.btn_alipay).performClick();
        TestServer.waitFor(pay::isFinishing);
        assertEquals(IntegralBuySuccessActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // the second package is 500 points for 45 yuan
        assertEquals(before + 500, balance());
        // The order just paid is the newest, so it is the last entry of the server's orders list.
        JsonObject order = TestServer.SERVER.list("orders").get(TestServer.SERVER.list("orders").size() - 1).getAsJsonObject();
        assertEquals("paid", order.get("status").getAsString());
        assertEquals("45.00", order.get("totalPrice").getAsString());
    }

    @Test
    public void manualAmountIsRefusedAtZeroAndConvertedByTheRate() {
        LoginTest.login("student", "secret");
        IntegralBuyActivity buy = Robolectric.setupActivity(IntegralBuyActivity.class);
        RecyclerView packages = buy.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> packages.getAdapter().getItemCount() == 3);
        EditText amount = buy.findViewById(R.id.etRechargeIntegval);
        int orders = TestServer.SERVER.list("orders").size();
        // The empty field and 0 are both refused with the same toast before any order is made. The
        // idle between clicks lets the next click register as a new tap.
        for (String refused : new String[]{"", "0"}) {
            amount.setText(refused);
            buy.findViewById(R.id.btnRecharge).performClick();
            assertEquals("充值的积分必须大于0", ShadowToast.getTextOfLatestToast());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Refused amounts leave the server's order count unchanged.
        assertEquals(orders, TestServer.SERVER.list("orders").size());

        // 150 points at 10 a yuan cost 15 yuan; the field takes whole points, so a typed point is left out
        amount.setText("");
        // Typing through key events passes through the field's input filtering. The period is
        // dropped, so the keys 1, 5, 0 and . leave 150.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_PERIOD}) {
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("150", amount.getText().toString());
        buy.findViewById(R.id.btnRecharge).performClick();
        TestServer.waitFor(buy::isFinishing);
        // The old order count is the index of the order this purchase added.
        JsonObject order = TestServer.SERVER.list("orders").get(orders).getAsJsonObject();
        // 150 points at 10 a yuan gives 15, sent with two decimals as 15.00.
        assertEquals("15.00", order.get("totalPrice").getAsString());
        assertEquals(150, order.get("points").getAsInt());
    }

    @Test
    public void manualAmountPastTheIntRangeIsOrdered() {
        LoginTest.login("student", "secret");
        IntegralBuyActivity buy = Robolectric.setupActivity(IntegralBuyActivity.class);
        TestServer.waitFor(() -> ((RecyclerView) buy.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        int orders = TestServer.SERVER.list("orders").size();
        ((EditText) buy.findViewById(R.id.etRechargeIntegval)).setText("3000000000");
        buy.findViewById(R.id.btnRecharge).performClick();
        TestServer.waitFor(buy::isFinishing);
        // 3000000000 points at 10 a yuan is 300000000 yuan, so the amount reaches the order
        // without wrapping.
        assertEquals("300000000.00", TestServer.SERVER.list("orders").get(orders).getAsJsonObject().get("totalPrice").getAsString());
    }

    @Test
    public void pointsNotEnoughShowsTheNeedAndOpensTheShop() {
        // The required points are passed as the string "30" under the activity's POINT key.
        Intent intent = new Intent().putExtra(PointsNotEnoughActivity.POINT, "30");
        PointsNotEnoughActivity screen = Robolectric.buildActivity(PointsNotEnoughActivity.class, intent).setup().get();
        // This screen's ids come from com.weldemex.R, not from the app's own R.
        assertTrue(((TextView) screen.findViewById(com.weldemex.R.id.tv_point)).getText().toString().contains("30"));
        screen.findViewById(com.weldemex.R.id.btnIntegralBuy).performClick();
        assertEquals(IntegralBuyActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

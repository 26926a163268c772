/*
 * Drives the launcher's 我 tab under Robolectric against the stub server of TestServer. Each test
 * builds a DefaultPageActivity and opens the tab with me() or a click. It then runs the main
 * looper so the fragment switch settles, and checks header texts, the next started activity or
 * which tab fragment is visible. visible finds fragments by a tag equal to their simple class
 * name. Login through LoginTest.login happens either before the launcher is built or while it is
 * shown, and the header must redraw in both cases. pulledLoggedOutThenLeftWithoutItsView is shared
 * with other tab tests and wraps every risky step in QAFragmentTest.assertNoCrash.
 */
package com.weldemex.kuozhi.clean.module.main.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.module.main.qa.QAFragment;
import com.weldemex.kuozhi.clean.module.main.qa.QAFragmentTest;
import com.weldemex.kuozhi.clean.module.order.payments.PaymentsActivity;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.LoginActivity;
import com.weldemex.kuozhi.v3.ui.LoginTest;
import com.weldemex.kuozhi.v3.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends TestServer {
    /** The launcher with its 我 tab open. */
    private static DefaultPageActivity me() {
        // setupActivity runs create, start and resume and attaches the window, so views can be
        // found and clicked at once.
        DefaultPageActivity home = Robolectric.setupActivity(DefaultPageActivity.class);
        home.findViewById(R.id.tab_me).performClick();
        // The tab click posts its fragment switch, and idling the main looper runs it, so
        // mCurrentTag and the tab's views exist before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MineFragment", home.mCurrentTag);
        return home;
    }

    private static String text(DefaultPageActivity home, int id) {
        // The cast is unchecked: the id must name a TextView in the current layout, or this throws
        // ClassCastException or NullPointerException.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutHeaderAsksForALoginAndRedrawsAfterIt() {
        DefaultPageActivity home = me();
        assertEquals("点击登录", text(home, R.id.tv_name));
        assertEquals(View.GONE, home.findViewById(R.id.rl_vip_panel).getVisibility());
        // Logged out, tapping the user row starts the login screen. getNextStartedActivity
        // consumes that intent, so later checks see only newer starts.
        home.findViewById(R.id.rlayout_user_info).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The login happens while the launcher stays open. The name is checked at once, but the
        // VIP label comes from a later server answer, so it is polled with waitFor.
        LoginTest.login("student", "secret");
        assertEquals("学员小王", text(home, R.id.tv_name));
        TestServer.waitFor(() -> "还不是会员".equals(text(home, R.id.tv_vip_name)));
        // Once logged in, the avatar opens the profile page in a WebViewActivity instead of the
        // login screen.
        home.findViewById(R.id.iv_avatar).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("web_url").endsWith("mobile/main#/myinfo"));
    }

    @Test
    public void vipHeaderShowsTheLevelFromTheServer() {
        // The login comes before the launcher is built, so the header is drawn logged in from its
        // first layout.
        LoginTest.login("teacher", "secret");
        DefaultPageActivity home = me();
        assertEquals("李明", text(home, R.id.tv_name));
        TestServer.waitFor(() -> "黄金会员".equals(text(home, R.id.tv_vip_name)));
    }

    @Test
    public void tabsSwitchAmongOrdersQuestionsAndPoints() {
        LoginTest.login("student", "secret");
        DefaultPageActivity home = me();
        TabLayout tabs = home.findViewById(R.id.tl_titles);
        // Tab 0 shows MineFragment, tab 1 NormalAskFragment and tab 2 MyIntegralFragment. Each
        // select is followed by an idle so the hide and show are committed before visible reads
        // isVisible.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Both sides are checked: the chosen tab is shown and the one left is hidden, not merely
        // added on top.
        assertTrue(visible(home, NormalAskFragment.class) && !visible(home, MineFragment.class));
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home, MyIntegralFragment.class) && !visible(home, NormalAskFragment.class));
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home, MineFragment.class) && !visible(home, MyIntegralFragment.class));
    }

    @Test
    public void theMePageComesBackWhenTheLauncherIsRecreated() {
        // buildActivity keeps the controller, because recreate, unlike setupActivity, needs it.
        ActivityController<DefaultPageActivity> launcher = Robolectric.buildActivity(DefaultPageActivity.class).setup();
        launcher.get().findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) launcher.get().findViewById(R.id.tl_titles)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // as a rotation does: the tabs start at the orders again
        launcher.recreate();
        // After recreate the launcher is back on its first tab, QAFragment, and MeFragment is not
        // shown.
        assertTrue(visible(launcher.get(), QAFragment.class) && !visible(launcher.get(), MeFragment.class));
        launcher.get().findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reopening 我 lands on the orders tab, not on the points tab chosen before recreate.
        assertTrue(visible(launcher.get(), MineFragment.class) && !visible(launcher.get(), MyIntegralFragment.class));
    }

    /**
     * A tab of the 我 page on the launcher, logged out: pulled either way, it keeps its placeholder
     * and says nothing; then its view goes, as on a back stack, while the login comes; then it is
     * back with its view, which loads, and left at once. None of it ends the app.
     */
    public static void pulledLoggedOutThenLeftWithoutItsView(Fragment tab, int listId) {
        // The launcher only supplies a real fragment_container and fragment manager for the tab
        // under test.
        DefaultPageActivity host = Robolectric.setupActivity(DefaultPageActivity.class);
        FragmentManager manager = host.getSupportFragmentManager();
        // commitNow runs the transaction synchronously, so tab.getView() below is already
        // non-null.
        manager.beginTransaction().add(R.id.fragment_container, tab).commitNow();
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.refresh);
        // Both loads start together while logged out. Anything that reaches the main thread's
        // handler in the half second after them fails the helper.
        QAFragmentTest.assertNoCrash(() -> {
            refresh.autoRefresh();
            refresh.autoLoadMore();
        });
        // A logged-out pull must not raise a toast either.
        assertNull(ShadowToast.getLatestToast());
        // A count of one is the single placeholder row the tab keeps while logged out.
        assertEquals(1, ((RecyclerView) tab.getView().findViewById(listId)).getAdapter().getItemCount());
        QAFragmentTest.assertNoCrash(() -> {
            // detach destroys the view but keeps the fragment, so the login that follows reaches a
            // tab whose getView is null.
            manager.beginTransaction().detach(tab).commitNow();
            LoginTest.login("student", "secret");
        });
        QAFragmentTest.assertNoCrash(() -> {
            // attach rebuilds the view and starts its load, and the remove right after it means
            // the answers arrive for a fragment already gone.
            manager.beginTransaction().attach(tab).commitNow();
            manager.beginTransaction().remove(tab).commitNow();
        });
    }

    private static boolean visible(DefaultPageActivity home, Class<? extends Fragment> type) {
        // This only works because the launcher tags each tab fragment with its simple class name.
        // A different tag gives null, which counts as not visible.
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        // isVisible is false for a fragment that is added but hidden or has no view, so a hidden
        // tab counts as not visible.
        return fragment != null && fragment.isVisible();
    }

    @Test
    public void ordersShowTheirStatesAndACreatedOneIsPaid() {
        LoginTest.login("student", "secret");
        DefaultPageActivity home = me();
        RecyclerView orders = home.findViewById(R.id.rv_orders);
        // At least two rows are needed, because the two seeded orders are read from the end of the
        // list.
        TestServer.waitFor(() -> orders.getAdapter().getItemCount() >= 2);
        // Laying out the list creates view holders, without which findViewHolderForAdapterPosition
        // returns null.
        layout(orders);
        int count = orders.getAdapter().getItemCount();
        // the seeded ones are the oldest: paid, then still to pay
        TextView paid = orders.findViewHolderForAdapterPosition(count - 1).itemView.findViewById(R.id.tv_order_state);
        // With only the two seeded orders, count is 2 and these are positions 1 and 0. Newer
        // orders made by other tests sit before them and do not shift the positions counted from
        // the end.
        TextView toPay = orders.findViewHolderForAdapterPosition(count - 2).itemView.findViewById(R.id.tv_order_state);
        assertEquals("已支付", paid.getText().toString());
        assertEquals("去支付", toPay.getText().toString());
        // Tapping the to-pay label opens PaymentsActivity with that order's sn and price as
        // extras.
        toPay.performClick();
        Intent pay = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentsActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("20261205000002", pay.getStringExtra("sn"));
        assertEquals("45.00", pay.getStringExtra("price"));
    }
}

/*
 * Robolectric tests of logging in and of being logged out, run against TestServer. login fills the
 * login screen and waits for it to finish or to toast. Events records EventBus message types, and
 * a MessageEngine callback records login broadcasts. The user and token live in WeldemexApp.app,
 * shared by every screen; clearing TestServer.SERVER.sessions makes the server refuse that token,
 * which forces a logout. launcherStoppedOnMe and backOnQaLoggedOut are used as a pair: the
 * launcher is stopped on its 我 tab while another screen logs out, then resumed and checked.
 */
package com.weldemex.kuozhi.v3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.weldemex.kuozhi.CustomSettingActivity;
import com.weldemex.kuozhi.PasswordSettingActivity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.main.mine.integral.IntegralBuyActivity;
import com.weldemex.kuozhi.clean.module.order.paycoin.PayCoinActivity;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.MessageEngine;
import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestServer {
    /** The app events that a test hears. */
    public static class Events {
        /**
         * Holds the types in arrival order; a test reads it after registering the instance with
         * EventBus.
         */
        public final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            types.add(event.getType());
        }
    }

    /** Logs in through the login screen; the screen is returned when it has answered. */
    public static LoginActivity login(String username, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns on either outcome: finishing means success and a toast means the server refused,
        // so callers check which one happened.
        TestServer.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void loginKeepsUserAndTokenAndTellsTheScreens() {
        List<String> heard = new ArrayList<>();
        // Counts broadcasts of the login_success type; exactly one is expected per login.
        MessageEngine.getInstance().registMessageSource(new MessageEngine.MessageCallback() {
            @Override
            public MessageType[] getMsgTypes() {
                return new MessageType[]{new MessageType("login_success")};
            }

            @Override
            public void invoke(WidgetMessage message) {
                heard.add(message.type.type);
            }
        });
        Events events = new Events();
        // Registered before logging in so that the event posted on success is caught.
        EventBus.getDefault().register(events);
        LoginActivity login = login("student", "secret");
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.LOGIN_SUCCESS, shadowOf(login).getResultCode());
        assertEquals("学员小王", WeldemexApp.app.loginUser.nickname);
        assertNotNull(WeldemexApp.app.token);
        assertEquals(1, heard.size());
        // Exactly one MessageEvent, of type 3, is posted during a successful login.
        assertEquals(java.util.Collections.singletonList(3), events.types);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = login("student", "wrong");
        assertFalse(login.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves no user or token behind.
        assertNull(WeldemexApp.app.loginUser);
        assertNull(WeldemexApp.app.token);
    }

    /** The launcher on its 我 tab, then stopped as Android stops it under the screen that covers it. */
    private static ActivityController<DefaultPageActivity> launcherStoppedOnMe() {
        ActivityController<DefaultPageActivity> launcher = Robolectric.buildActivity(DefaultPageActivity.class).setup();
        launcher.get().findViewById(R.id.tab_me).performClick();
        assertEquals("MineFragment", launcher.get().mCurrentTag);
        // Pausing, stopping and saving state mimic the launcher being covered by another screen,
        // and the same controller is resumed later.
        launcher.pause().stop().saveInstanceState(new Bundle());
        return launcher;
    }

    /** Back in front, the launcher shows 答疑, its 我 pages logged out. */
    private static void backOnQaLoggedOut(ActivityController<DefaultPageActivity> launcher) {
        assertNull(WeldemexApp.app.loginUser);
        assertNull(WeldemexApp.app.token);
        // The logout has already happened while the launcher was stopped, and resuming must show
        // it on the QA tab with the logged-out name.
        launcher.restart().resume();
        DefaultPageActivity home = launcher.get();
        assertEquals("QAFragment", home.mCurrentTag);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("QAFragment").isVisible());
        assertEquals("点击登录", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void refusedTokenLogsOutAndReturnsToTheLauncher() {
        login("student", "secret");
        ActivityController<DefaultPageActivity> launcher = launcherStoppedOnMe();
        Events events = new Events();
        EventBus.getDefault().register(events);
        // 积分充值 with a token that the server no longer knows
        IntegralBuyActivity buy = Robolectric.setupActivity(IntegralBuyActivity.class);
        RecyclerView packages = buy.findViewById(R.id.recyclerView);
        // The three packages load while the token is still valid.
        TestServer.waitFor(() -> packages.getAdapter().getItemCount() == 3);
        // Clearing the server's sessions makes the stored token unknown, so the next request that
        // carries it is refused.
        TestServer.SERVER.sessions.clear();
        tap(packages, 1);
        // Waits for the app to drop the user in answer to the refusal.
        TestServer.waitFor(() -> WeldemexApp.app.loginUser == null);
        Intent home = shadowOf(buy).getNextStartedActivity();
        assertEquals(DefaultPageActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes Android close the screens above an existing launcher in
        // the task instead of stacking a new one on top.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Type 6 is among the events posted during the logout.
        assertTrue(events.types.contains(6));
        backOnQaLoggedOut(launcher);
    }

    @Test
    public void refusedTokenOnTheLaunchersOwnPageLogsOut() {
        login("student", "secret");
        DefaultPageActivity home = Robolectric.setupActivity(DefaultPageActivity.class);
        home.findViewById(R.id.tab_me).performClick();
        // Sessions are cleared after the 我 tab opens, so only the points request below meets the
        // refused token.
        TestServer.SERVER.sessions.clear();
        // 我的积分 asks for the points with the dead token
        ((TabLayout) home.findViewById(R.id.tl_titles)).getTabAt(2).select();
        TestServer.waitFor(() -> WeldemexApp.app.loginUser == null);
        assertNull(WeldemexApp.app.token);
        // Runs the main-looper tasks left by the logout, after which the launcher is on its QA
        // tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QAFragment", home.mCurrentTag);
    }

    @Test
    public void settingsOpenThePasswordPageWithTheTokenAndLogOut() {
        login("student", "secret");
        ActivityController<DefaultPageActivity> launcher = launcherStoppedOnMe();
        // tvSitting opens the settings screen; its intent is read without starting it and is then
        // used to build the screen.
        launcher.get().tvSitting.performClick();
        Intent settings = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(CustomSettingActivity.class.getName(), settings.getComponent().getClassName());

        CustomSettingActivity setting = Robolectric.buildActivity(CustomSettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.rl_setting_pass).performClick();
        Intent password = shadowOf(setting).getNextStartedActivity();
        PasswordSettingActivity page = Robolectric.buildActivity(PasswordSettingActivity.class, password).setup().get();
        // The page's WebView is the first child of the content root.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // the token goes over https only
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("token=" + WeldemexApp.app.token));
        // a submitted form is checked two seconds later, the screen answering meanwhile
        shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "https://school.example/settings/reset_pay_password");
        assertFalse(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        // Advancing the main looper by two seconds runs the delayed check, which loads a
        // javascript: URL into the page.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        // PayCoinActivity's page likewise loads over https with the current token.
        PayCoinActivity coins = Robolectric.setupActivity(PayCoinActivity.class);
        WebView coinPage = (WebView) ((ViewGroup) coins.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(coinPage).getLastLoadedUrl().startsWith("https://"));
        assertTrue(shadowOf(coinPage).getLastLoadedUrl().endsWith("token=" + WeldemexApp.app.token));

        setting.findViewById(R.id.btn_logout).performClick();
        // Logging out finishes the settings screen and clears user and token, which
        // backOnQaLoggedOut checks first.
        assertTrue(setting.isFinishing());
        backOnQaLoggedOut(launcher);
    }
}

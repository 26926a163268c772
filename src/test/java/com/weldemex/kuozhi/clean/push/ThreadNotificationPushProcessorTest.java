/*
 * Checks that a push of type "thread" travels from PushService into the notify database, a system
 * notification and, on tap, the course notification list, and how ThreadNotificationPushProcessor
 * turns a payload into a title and text. The first test pushes one message id twice and an
 * unhandled type once, runs the queued main-looper work, then asserts the stored rows and the
 * posted notification. It then follows the notification's intent through DefaultPageActivity to
 * CourseNotificationActivity. The second test calls getNotificationContent directly, one payload
 * type at a time.
 */
package com.weldemex.kuozhi.clean.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.module.main.news.notification.course.CourseNotificationActivity;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.service.message.push.ESDbManager;
import com.weldemex.kuozhi.v3.service.message.push.NotifyDbHelper;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.push.PushService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThreadNotificationPushProcessorTest extends TestServer {
    @Test
    public void threadPushIsStoredOnceNotifiedAndListedOnTap() {
        Context app = WeldemexApp.app;
        String body = "{\"type\":\"question_answered\",\"questionTitle\":\"<b>极限</b>的定义\"}";
        // Both pushes carry the id "m1", so the duplicate must collapse: the asserts below expect
        // one stored row and one notification.
        PushService.push(app, "m1", "thread", body);
        PushService.push(app, "m1", "thread", body);
        // a message type that no processor takes is dropped
        PushService.push(app, "m2", "chat", body);
        // Idling the main looper runs the posted work before any assertion reads its result.
        shadowOf(Looper.getMainLooper()).idle();

        // The count is read through a fresh NotifyDbHelper over the app's domain database, so it
        // sees only what the pushes stored.
        assertEquals(1, new NotifyDbHelper(app, new ESDbManager(app, WeldemexApp.app.domain)).getNotifyList().size());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The payload's "<b>极限</b>的定义" appears with its HTML tags removed.
        assertEquals("极限的定义", shadowOf(notification).getContentTitle().toString());
        assertEquals("您收到一条答疑回复", shadowOf(notification).getContentText().toString());

        // getSavedIntent returns the Intent that tapping the notification would send; it is
        // replayed into DefaultPageActivity, which must forward it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        DefaultPageActivity launcher = Robolectric.buildActivity(DefaultPageActivity.class, tap).setup().get();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CourseNotificationActivity.class.getName(), opened.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(CourseNotificationActivity.class, opened).setup().get()
                .findViewById(android.R.id.content);
        // The notification list is the first child of the activity's content view, and its first
        // item joins title and text with a newline.
        ListView list = (ListView) content.getChildAt(0);
        assertEquals("极限的定义\n您收到一条答疑回复", list.getAdapter().getItem(0));
    }

    @Test
    public void notificationTextFollowsTheType() {
        ThreadNotificationPushProcessor processor = new ThreadNotificationPushProcessor(WeldemexApp.app, null);
        // Tags are stripped and the newline becomes a space, so "<p>微积分\n入门</p>" gives "微积分 入门";
        // questionTitle is placed inside the 「课程答疑」 text.
        assertArrayEquals(new String[]{"微积分 入门", "「课程答疑」:极限"}, processor.getNotificationContent(
                "{\"type\":\"question_created\",\"title\":\"<p>微积分\\n入门</p>\",\"questionTitle\":\"极限\"}"));
        // For vipteacher_answer both strings are fixed, and the payload's own title "t" is
        // ignored.
        assertArrayEquals(new String[]{"名师通知", "您收到一条名师答疑回复"},
                processor.getNotificationContent("{\"type\":\"vipteacher_answer\",\"title\":\"t\"}"));
        // a type the app does not know keeps the payload's own title and message
        assertArrayEquals(new String[]{"公告", "明天停课"},
                processor.getNotificationContent("{\"type\":\"notice\",\"title\":\"公告\",\"message\":\"明天停课\"}"));
    }
}

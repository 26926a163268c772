/*
 * Tests QAFragment, the launcher's first tab, with its category list and banner against the stub
 * server. It also provides assertNoCrash, which other tests reuse. The stub server answers one
 * request at a time, so holdServer parks a request on the hold route in a background thread, and
 * every later request waits until answerHeld counts down sRelease. A test can thus act while
 * answers are in flight and release them after the screen is gone. The two latches are static and
 * replaced on each hold, and answerHeld also runs after every test, so no server thread stays
 * blocked.
 */
package com.weldemex.kuozhi.clean.module.main.qa;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.TestServer;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.LoginTest;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QAFragmentTest extends TestServer {
    /**
     * Counted down by the server thread once it is inside the hold handler.
     */
    private static CountDownLatch sHeld;
    /**
     * The hold handler waits on this latch, and answerHeld counts it down.
     */
    private static CountDownLatch sRelease;

    static {
        // the stub server answers one request at a time: while it answers this one, the others wait
        SERVER.route("GET", "hold", request -> {
            // Tells holdServer that the server's single answering thread is now busy.
            sHeld.countDown();
            try {
                sRelease.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The body is irrelevant: the caller reads one byte and discards it.
            return new JsonObject();
        });
    }

    /** Holds the stub server until answerHeld: the requests made meanwhile stay in flight. */
    private static void holdServer() throws InterruptedException {
        // A CountDownLatch cannot be reset, so each hold gets new ones.
        sHeld = new CountDownLatch(1);
        sRelease = new CountDownLatch(1);
        // The request runs on its own thread because opening the stream blocks until the hold is
        // released.
        new Thread(() -> {
            try (InputStream answer = new URL(SERVER.url() + "/api/hold").openStream()) {
                answer.read();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }).start();
        // Returns only once the server is inside the hold handler, so every request the test makes
        // afterwards queues behind it.
        sHeld.await();
    }

    @After
    public void answerHeld() {
        // sRelease is null if no test has held the server yet. Counting down an already released
        // latch does nothing, so a test may release and the @After may release again.
        if (sRelease != null) {
            sRelease.countDown();
        }
    }

    /**
     * Runs the steps, then the main looper for half a second as the answers of the requests still in
     * flight come, and fails on what would end the app on a device: an exception that reaches the
     * main thread's handler, where RxJava hands a callback's.
     */
    public static void assertNoCrash(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions reaching this thread's uncaught handler are collected instead of ending the
        // run, so all of them are reported together.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
            // The half-second deadline is waited out through TestServer.waitFor, which keeps the
            // main looper running so late answers are delivered.
            long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(500);
            TestServer.waitFor(() -> System.nanoTime() > end);
        } finally {
            // The handler is cleared even when the steps throw, so later tests are not affected.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Comparing with an empty list makes a failure print the collected exceptions.
        assertEquals(Collections.emptyList(), crashes);
    }

    private DefaultPageActivity launch() {
        DefaultPageActivity activity = Robolectric.setupActivity(DefaultPageActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_course_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Laying out creates the view holders that tests click by adapter position.
        layout(list);
        return activity;
    }

    private Intent nextStarted(DefaultPageActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTheServersTopCategoriesAndBanner() {
        DefaultPageActivity activity = launch();
        assertEquals("QAFragment", activity.mCurrentTag);
        RecyclerView list = activity.findViewById(R.id.rv_course_list);
        // the seed has three top-level categories and three textbooks under them
        assertEquals(3, list.getAdapter().getItemCount());
        // the seed's three banners
        TestServer.waitFor(() -> pager(activity).getAdapter().getCount() == 3);
        // The banner stays visible once the server's banners arrive.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void aRefreshShowsNoOldCellAndLeavingDropsItsAnswers() throws InterruptedException {
        ActivityController<DefaultPageActivity> launcher = Robolectric.buildActivity(DefaultPageActivity.class).setup();
        RecyclerView list = launcher.get().findViewById(R.id.rv_course_list);
        // Three laid-out children are the categories already on screen before the refresh.
        TestServer.waitFor(() -> list.getChildCount() == 3);
        // Held before the pull, so the refresh's requests stay in flight.
        holdServer();
        assertNoCrash(() -> {
            ((SmartRefreshLayout) launcher.get().findViewById(R.id.refresh)).autoRefresh();
            shadowOf(Looper.getMainLooper()).idle();
            // while the pull loads, no cell of the list it emptied is left to tap
            assertEquals(0, list.getChildCount());
            // back, and the answers come after
            launcher.pause().stop().destroy();
            // The release happens inside assertNoCrash, so answers reaching the destroyed activity
            // are watched for crashes.
            answerHeld();
        });
    }

    /** Turns the banner to the page and taps it. */
    private static void tapBanner(Banner banner, int position) {
        // The banner's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Without smooth scrolling, scrollX is at the chosen page as soon as layout runs.
        pager.setCurrentItem(position, false);
        // An exact 1000 by 400 measure and layout gives the pages real positions. Unlaid, every
        // page would sit at left 0.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1000, 400);
        // The page on screen is the child whose left edge equals the pager's scrollX.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // No child lined up with the scroll position, so the page was never laid out.
        throw new AssertionError("no page " + position);
    }

    private ViewPager pager(DefaultPageActivity activity) {
        return (ViewPager) ((Banner) activity.findViewById(R.id.banner)).getChildAt(0);
    }

    @Test
    public void categoryTapAndEntriesStartTheirPlugins() {
        DefaultPageActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.rv_course_list);
        // The first category has textbooks, so it opens the category screen at once.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent category = nextStarted(activity);
        // The started class is matched by name suffix only.
        assertTrue(category.getComponent().getClassName().endsWith(".CategoryActivity"));
        assertEquals("高等数学", category.getStringExtra(QAFragment.KEY_CATEGORY_NAME));
        // The category's three textbooks travel as a parcelable list.
        assertEquals(3, category.getParcelableArrayListExtra(QAFragment.KEY_CATEGORY).size());

        // a category without textbooks asks for a login first
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(nextStarted(activity).getComponent().getClassName().endsWith(".LoginActivity"));

        activity.findViewById(R.id.tv_answer).performClick();
        // The answer entry opens the teacher list.
        assertTrue(nextStarted(activity).getComponent().getClassName().endsWith(".TeacherListActivity"));
        // ButterKnife's listener takes one tap a frame
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_all).performClick();
        Intent all = nextStarted(activity);
        assertTrue(all.getComponent().getClassName().endsWith(".NormalAskCategoryActivity"));
        // The all entry passes QAFragment.ALL_CATEGORY as the category id.
        assertEquals(QAFragment.ALL_CATEGORY, all.getStringExtra("normal_ask_category_category_id"));
    }

    @Test
    public void courseBannerOpensTheCourseSetTheServerNames() {
        LoginTest.login("student", "secret");
        DefaultPageActivity activity = launch();
        Banner banner = activity.findViewById(R.id.banner);
        TestServer.waitFor(() -> pager(activity).getAdapter().getCount() == 3);
        // the first banner is the course 7, whose course set is 30
        tapBanner(banner, 0);
        // The course banner's target is looked up from the server first, so the start is awaited.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent courseSet = nextStarted(activity);
        assertEquals(CourseSetActivity.class.getName(), courseSet.getComponent().getClassName());
        assertEquals(30, courseSet.getIntExtra(CourseSetActivity.COURSE_SET_ID, 0));
        assertEquals(7, courseSet.getIntExtra(CourseSetActivity.COURSE_ID, 0));

        // a webview banner to a classroom opens it in the app, another link in the browser
        tapBanner(banner, 1);
        // A classroom link starts ClassroomActivity without waiting, with its id in the
        // Classroom_id extra.
        Intent classroom = nextStarted(activity);
        assertTrue(classroom.getComponent().getClassName().endsWith(".ClassroomActivity"));
        assertEquals(5, classroom.getIntExtra("Classroom_id", 0));
        tapBanner(banner, 2);
        Intent browser = nextStarted(activity);
        // A link that is not a classroom is handed to an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://school.example/about", browser.getDataString());
    }
}

/*
 * Base for Robolectric tests that share one stub server. The static block starts the server and
 * publishes its URL as a system property. After each test, reset clears the static state of
 * EventBus, MessageEngine and ButterKnife through reflection. layout, tap and waitFor let tests
 * drive views and wait for server answers that arrive on other threads.
 */
package com.weldemex.kuozhi;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.weldemex.kuozhi.v3.core.MessageEngine;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;

import stubs.server.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * One stub school server for the test run, on a free localhost port, with the app's school.host
 * setting pointed at it before any test application starts. Test classes extend it: the server is
 * up before their first test, and the app-wide state is forgotten after each.
 */
public abstract class TestServer {
    public static final SchoolServer SERVER;

    static {
        try {
            // Port 0 asks for any free port; url() then gives the address actually bound.
            SERVER = SchoolServer.start(0);
        } catch (IOException e) {
            // A failed start fails class initialization, so every test that extends this class
            // errors.
            throw new IllegalStateException(e);
        }
        System.setProperty("school.host", SERVER.url());
    }

    /** Before the test application starts, so that it reads the setting. */
    @BeforeClass
    public static void startServer() {
        // Only touches SERVER: a static member cannot be used before the static block has run, so
        // by now the server is up and the property is set.
        SERVER.url();
    }

    @After
    public void forgetAppState() {
        reset();
    }

    /**
     * Forgets the app-wide state of the test that ends: the classes stay loaded from one test to the
     * next, and their screens would otherwise still hear the next test's events.
     */
    public static void reset() {
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the default instance null, the next EventBus.getDefault creates a fresh bus
            // without the old subscribers.
            bus.set(null, null);
            // MessageEngine's singleton survives from one test to the next, so its mSources list
            // is emptied in place.
            java.lang.reflect.Field sources = MessageEngine.class.getDeclaredField("mSources");
            sources.setAccessible(true);
            ((java.util.List<?>) sources.get(MessageEngine.getInstance())).clear();
            // a tap's "enabled again" was queued on the looper that the test ends with
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Forced back to true so the next test's first tap is not ignored.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays the view out 1000 px wide and as high as it wants, so that a list binds all its rows. */
    public static void layout(View view) {
        // Exact width with unspecified height lets the view measure its full content height; laid
        // out that tall, a RecyclerView has room to bind every row.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    /** Taps a list's row, as a user does on the laid-out list. */
    public static void tap(RecyclerView list, int position) {
        layout(list);
        // A holder exists only for a bound row, which is why the list is laid out first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Deadline ten seconds ahead, on System.nanoTime's monotonic clock.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                // Fails the test instead of letting it hang.
                throw new AssertionError("timed out");
            }
            // Idling runs every main-looper task already due, such as callbacks posted from
            // request threads; the short sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

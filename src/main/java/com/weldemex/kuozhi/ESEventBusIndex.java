/*
 * Gives EventBus a prebuilt table of the classes that subscribe to MessageEvent: the handler
 * method's name, its thread and whether it is sticky. With this table, registration can look
 * methods up instead of scanning classes by reflection. A static block fills one map, keyed by
 * subscriber class, before any lookup, and getSubscriberInfo only reads from it.
 */
package com.weldemex.kuozhi;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class ESEventBusIndex implements SubscriberInfoIndex {
    /**
     * Written only during class initialization and read afterwards. Each class has at most one
     * entry, so a second putIndex for the same class would replace the first.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;
    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus also check the entry for the superclass. The five-argument
        // method info gives the method name, event type, thread mode, priority 0 and sticky true,
        // so a sticky MessageEvent posted before this activity registers is still delivered when
        // it registers. The method name must match the real method exactly.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.v3.ui.LoginActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReceiveStickyNessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Without the last two arguments the handler is not sticky and has the default priority,
        // so it only gets events posted after registration.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.v3.ui.DiscussDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReceiveStickyNessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.clean.module.courseset.CourseUnLearnActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLoginSuccess", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.v3.ui.base.BaseActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReceiveStickyNessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.clean.module.course.CourseProjectActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReceiveStickyNessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.clean.module.course.task.catalog.CourseTasksFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onFinishTask", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.v3.ui.LessonDownloadingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class, ThreadMode.MAIN),
        }));

        // No thread mode is given, so both handlers use EventBus's default mode and run on
        // whichever thread posted the event.
        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.clean.module.base.BaseActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
                new SubscriberMethodInfo("onCredentialExpired", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.clean.module.base.BaseFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReceiveMessage", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.weldemex.kuozhi.clean.module.classroom.ClassroomActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onReceiveStickyNessage", MessageEvent.class, ThreadMode.MAIN, 0, true),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result means the class is not in the table, and EventBus then uses its own lookup
        // for it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

/*
 * Sends a finished course task and its score to the server when the course allows finishing by
 * result. The server's TaskEvent then goes to the action listener. Builder collects the course id,
 * task, score, enableFinish flag and listener. build keeps a reference to that Builder rather than
 * a copy, so finish() reads the Builder's values at the moment it runs. On error the listener is
 * not called and only a toast shows the server's message.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;

import com.weldemex.kuozhi.clean.api.CourseApi;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.http.SubscriberProcessor;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import utils.ToastUtils;

/**
 * Reports a task's finish with its score to the server, which judges it against the task's
 * condition, and hands the answer to the action listener.
 */
public class TaskFinishHelper {
    /**
     * Held by reference, so setter calls on the same Builder after build() still change what
     * finish() sends.
     */
    private final Builder mBuilder;
    private final Context mContext;

    private TaskFinishHelper(Builder builder, Context context) {
        mBuilder = builder;
        mContext = context;
    }

    /** Does nothing where the course does not let tasks be finished by their results. */
    public void finish() {
        // Only an enableFinish of exactly 1 sends anything. The Builder's default of 0 means a
        // helper built without setEnableFinish does nothing.
        if (mBuilder.mEnableFinish != 1) {
            return;
        }
        // Needs setCourseTask and setActionListener to have been called, since mCourseTask.id and
        // the listener are used without null checks. The request carries the user's token header.
        HttpUtils.getInstance().addTokenHeader(WeldemexApp.app.token).createApi(CourseApi.class)
                .setCourseTaskFinish(mBuilder.mCourseId, mBuilder.mCourseTask.id, mBuilder.mScore)
                .compose(RxUtils.switch2Main())
                .subscribe(new SubscriberProcessor<TaskEvent>() {
                    @Override
                    public void onNext(TaskEvent taskEvent) {
                        // Only the status "finish" counts as done. Every other status, including
                        // unknown ones, goes to onDoing.
                        if ("finish".equals(taskEvent.result.status)) {
                            mBuilder.mActionListener.onShowFinishDialog(taskEvent);
                        } else {
                            mBuilder.mActionListener.onDoing(taskEvent);
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // On failure neither listener method runs, so the screen is only told
                        // through the toast.
                        ToastUtils.show(mContext, error.message);
                    }
                });
    }

    /**
     * Unset values keep Java defaults: course id 0, score 0.0, enableFinish 0, and null for the
     * task and listener.
     */
    public static class Builder {
        private int mCourseId;
        private CourseTask mCourseTask;
        private double mScore;
        private int mEnableFinish;
        private TaskFinishActionHelper mActionListener;

        public Builder setCourseId(int courseId) {
            mCourseId = courseId;
            return this;
        }

        public Builder setCourseTask(CourseTask courseTask) {
            mCourseTask = courseTask;
            return this;
        }

        public Builder setScore(double score) {
            mScore = score;
            return this;
        }

        public Builder setEnableFinish(int enableFinish) {
            mEnableFinish = enableFinish;
            return this;
        }

        public Builder setActionListener(TaskFinishActionHelper actionListener) {
            mActionListener = actionListener;
            return this;
        }

        public TaskFinishHelper build(Context context) {
            return new TaskFinishHelper(this, context);
        }
    }
}

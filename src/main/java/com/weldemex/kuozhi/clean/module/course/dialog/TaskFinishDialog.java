/*
 * Shows the outcome of a course task in an alert: the course title as heading, and a message that
 * says whether the task is finished or still in progress. The event, task and course travel in the
 * fragment arguments. The optional redo callback is held only in a field and must be set before
 * the dialog is built, because onCreateDialog reads it once when deciding which buttons to add.
 */
package com.weldemex.kuozhi.clean.module.course.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTask;
import com.weldemex.kuozhi.clean.bean.TaskEvent;

/**
 * Tells whether a task of the course is finished; offers a redo where the screen gives one.
 */
public class TaskFinishDialog extends DialogFragment {
    /**
     * Argument keys written by newInstance and read back under the same names in onCreateDialog.
     */
    private static final String EVENT = "event";
    private static final String TASK = "task";
    private static final String COURSE = "course";

    /**
     * Read only in onCreateDialog, so setting it after the dialog has been created adds no button.
     */
    private View.OnClickListener mTestRedoAction;

    public static TaskFinishDialog newInstance(TaskEvent event, CourseTask task, CourseProject courseProject) {
        Bundle args = new Bundle();
        args.putSerializable(EVENT, event);
        args.putSerializable(TASK, task);
        args.putSerializable(COURSE, courseProject);
        TaskFinishDialog dialog = new TaskFinishDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setTestRedoAction(View.OnClickListener testRedoAction) {
        mTestRedoAction = testRedoAction;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TaskEvent event = (TaskEvent) getArguments().getSerializable(EVENT);
        CourseTask task = (CourseTask) getArguments().getSerializable(TASK);
        CourseProject courseProject = (CourseProject) getArguments().getSerializable(COURSE);
        // Only the exact status "finish" picks the finished message; any other status, null
        // included, gives the in-progress message.
        boolean finished = "finish".equals(event.result.status);
        // The confirm button gets a null listener, so it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(courseProject.title)
                .setMessage(getString(finished ? R.string.task_finished : R.string.task_doing, task.title))
                .setPositiveButton(R.string.confirm, null);
        if (mTestRedoAction != null) {
            // The listener is called with a null view, so the redo callback must not use its
            // argument.
            builder.setNegativeButton(R.string.testpaper_redo, (dialog, which) -> mTestRedoAction.onClick(null));
        }
        return builder.create();
    }
}

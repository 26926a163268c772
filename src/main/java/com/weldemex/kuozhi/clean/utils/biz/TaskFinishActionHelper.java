package com.weldemex.kuozhi.clean.utils.biz;

import com.weldemex.kuozhi.clean.bean.TaskEvent;

/**
 * What a screen does with the server's answer to a task's finish.
 */
public interface TaskFinishActionHelper {
    /** The task is finished. */
    void onShowFinishDialog(TaskEvent data);

    /** The task is still under way: its condition is not met. */
    void onDoing(TaskEvent data);
}

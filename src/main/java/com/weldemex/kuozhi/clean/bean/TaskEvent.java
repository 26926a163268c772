/*
 * setCourseTaskFinish answers this; result carries the task's status after the finish event.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * The server's answer to a task event: the event and the task's result after it.
 */
public class TaskEvent implements Serializable {
    public String event;
    public CourseTask.TaskResult result;
}

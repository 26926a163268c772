/*
 * Holds one task with its result and activity. isFinish reads result.status and answers false when
 * result is null, so a task with no result counts as unfinished. The paper's rules sit under
 * activity.testpaperInfo, whose private fields are read only through getters.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A task of a course plan: its title, the user's result and, for a test paper task, the paper's
 * redo rules.
 */
public class CourseTask implements Serializable {
    public int id;
    public String title;
    public TaskResult result;
    public TaskActivity activity;

    /**
     * Puts the constant first so that a null status gives false rather than an exception.
     */
    public boolean isFinish() {
        return result != null && "finish".equals(result.status);
    }

    public static class TaskResult implements Serializable {
        /** "start" while the task is under way, "finish" once done. */
        public String status;
    }

    public static class TaskActivity implements Serializable {
        public TestpaperInfo testpaperInfo;
    }

    public static class TestpaperInfo implements Serializable {
        /** Minutes to wait after a result is checked before the paper may be done again. */
        private int redoInterval;
        /** How many times the paper may be done; 0 means no limit. */
        private int doTimes;

        public int getRedoInterval() {
            return redoInterval;
        }

        public int getDoTimes() {
            return doTimes;
        }
    }
}

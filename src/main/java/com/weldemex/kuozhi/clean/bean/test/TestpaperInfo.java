/*
 * Groups a test paper's description, its result and course task with two maps from question type
 * to integer, for items and their total scores.
 */
package com.weldemex.kuozhi.clean.bean.test;

import com.weldemex.kuozhi.clean.bean.CourseTask;

import java.util.HashMap;

public class TestpaperInfo {
    public TestpaperDescription testpaper;
    public PaperResult testpaperResult;
    public CourseTask task;
    public HashMap<QuestionType, Integer> items;
    public HashMap<QuestionType, Integer> itemsTotalScore;
}

/*
 * items maps each QuestionType to its questions in a Gson LinkedTreeMap, which keeps the keys in
 * the order the server sent them. questionTypeSeq gives the order in which to show them.
 */
package com.weldemex.kuozhi.clean.bean.test;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.List;

/**
 * A paper as started: the new result to submit to, and the questions without their answers.
 */
public class TestpaperFull implements Serializable {
    public PaperResult testpaperResult;
    public TestpaperDescription testpaper;
    public LinkedTreeMap<QuestionType, List<QuestionItem>> items;
}

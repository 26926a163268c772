/*
 * Serializable bundle of a graded test paper: the result record, the paper description, a display
 * flag, questions grouped by type, favourites and string-keyed accuracy. The maps use Gson's
 * LinkedTreeMap, which iterates in insertion order.
 */
package com.weldemex.kuozhi.clean.bean.test;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.List;

public class TestpaperResult implements Serializable {

    public PaperResult              testpaperResult;
    public TestpaperDescription     testpaper;
    public boolean                  resultShow;
    public LinkedTreeMap<QuestionType, List<QuestionItem>> items;
    public List<Integer>            favorites;
    public LinkedTreeMap<String, Accuracy> accuracy;
}

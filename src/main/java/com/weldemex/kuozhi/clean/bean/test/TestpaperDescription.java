/*
 * Describes one paper: its id, name, total score, time limit and order of question types.
 * TestpaperFull carries it beside the questions.
 */
package com.weldemex.kuozhi.clean.bean.test;

import java.io.Serializable;
import java.util.List;

public class TestpaperDescription implements Serializable {
    public int id;
    public String name;
    public double score;
    /** Minutes; 0 means no limit. */
    public int limitedTime;
    /** The paper's question types in the order it shows them. */
    public List<QuestionType> questionTypeSeq;
}

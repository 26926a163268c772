/*
 * Holds one question of a paper: its type, stem, score, choices, right answer and the user's
 * graded result. A material question nests its own QuestionItem list in subs, so walking a paper
 * means going down into subs. Every part is Serializable, so the whole tree can go into an Intent
 * or Bundle.
 */
package com.weldemex.kuozhi.clean.bean.test;

import java.io.Serializable;
import java.util.List;

/**
 * A question of a paper. A material question holds its questions in subs.
 */
public class QuestionItem implements Serializable {
    public int id;
    public QuestionType type;
    public String stem;
    public double score;
    /** The choices of a choice question, lettered A, B, C… */
    public List<String> choices;
    /** The right answer: choice letters, 对 or 错, each blank of a fill, an essay's reference. */
    public List<String> answer;
    public List<QuestionItem> subs;
    /** The user's answer and its grading; absent while the paper is being answered. */
    public TestResult testResult;

    public static class TestResult implements Serializable {
        public String answer;
        /** right, wrong, noAnswer, or none until a teacher grades it. */
        public String status;
        public double score;
    }
}

/*
 * Holds one scoring summary: a score and total score, counts of right, wrong, partly right and
 * unanswered questions, and a topic name.
 */
package com.weldemex.kuozhi.clean.bean.test;

import java.io.Serializable;

public class Accuracy implements Serializable {

    public double score;
    public int right;
    public int wrong;
    public int noAnswer;
    public int all;
    public String topicName;
    public int partRight;
    public double totalScore;
    public boolean hasEssay;
    
}

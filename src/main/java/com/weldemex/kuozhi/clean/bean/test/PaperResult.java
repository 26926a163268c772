/*
 * Serializable record of one test paper attempt: who took it, its status and score, timing values
 * and a teacher's remark.
 */
package com.weldemex.kuozhi.clean.bean.test;

import java.io.Serializable;

public class PaperResult implements Serializable {
    public String user_name;
    public String status;
    public double score;
    public int active;
    public int id;
    public String mobile;
    public String target;
    public long checkedTime;
    public int endTime;

    public String teacherSay;
    public String school_name;
}

/*
 * Holds one teacher's profile; every field, the counts included, is a string, so parsing them is
 * left to callers. Serializable lets the object travel in an Intent or Bundle.
 */
package com.weldemex.kuozhi.module.teacherlist;

import java.io.Serializable;

/**
 * A VIP teacher: score is the points a question to them costs, askerNum how many asked them.
 */
public class Teacher implements Serializable {
    private String id;
    private String nickname;
    private String title;
    private String largeAvatar;
    private String score;
    private String askerNum;
    private String weibo;
    private String weiboname;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public String getScore() {
        return score;
    }

    public String getAskerNum() {
        return askerNum;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getWeiboname() {
        return weiboname;
    }

    @Override
    public String toString() {
        // A list or log that prints the object therefore shows the nickname, or null if the
        // nickname is unset.
        return nickname;
    }
}

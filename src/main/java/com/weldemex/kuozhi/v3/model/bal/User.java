/*
 * The logged-in user as saved by AppSettingProvider: id, nickname, avatar, role names and an
 * optional VIP record.
 */
package com.weldemex.kuozhi.v3.model.bal;

import java.io.Serializable;

public class User implements Serializable {
    public int id;
    public String nickname;
    public String avatar;
    public String[] roles;
    public Vip vip;

    public String getAvatar() {
        return avatar;
    }

    public boolean isVIP() {
        // Any VIP record counts; its deadline is not compared with the current time.
        return vip != null;
    }

    public boolean isTeacher() {
        if (roles != null) {
            for (String role : roles) {
                // Needs an exact "ROLE_TEACHER" entry; null roles give false.
                if ("ROLE_TEACHER".equals(role)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user's VIP level and when it ends (seconds since 1970). */
    public static class Vip implements Serializable {
        public int id;
        public String name;
        public String deadline;
    }
}

/*
 * Holds one page of point records, as costPoint answers them. Every record field, even the time
 * and the amount, is a String, so a caller must parse createdTime as seconds and amount as a
 * number before using them as numbers.
 */
package com.weldemex.kuozhi.clean.bean;

import java.util.List;

/**
 * A page of the user's point records.
 */
public class Integral {
    private List<IntegralBean> data;

    public List<IntegralBean> getData() {
        return data;
    }

    /** One record: when (seconds), what for, how many, "inflow" or "outflow", and a note. */
    public static class IntegralBean {
        private String createdTime;
        private String way;
        private String amount;
        private String type;
        private String note;

        public String getCreatedTime() {
            return createdTime;
        }

        public String getWay() {
            return way;
        }

        public String getAmount() {
            return amount;
        }

        public String getType() {
            return type;
        }

        public String getNote() {
            return note;
        }
    }
}

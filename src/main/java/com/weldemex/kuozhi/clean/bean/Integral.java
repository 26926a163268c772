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

    /** One record: when (seconds), what for, how many, and "inflow" or "outflow". */
    public static class IntegralBean {
        private String createdTime;
        private String way;
        private String amount;
        private String type;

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
    }
}

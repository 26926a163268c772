package com.weldemex.kuozhi.clean.bean;

/**
 * The user's point balance.
 */
public class PointsBean {
    private int balance;

    public int getBalance() {
        return balance;
    }
}

/*
 * One balance entry; myPoints answers a list of these, and the balance stays a string.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * The user's point balance.
 */
public class PointsBean {
    private String balance;

    public String getBalance() {
        return balance;
    }
}

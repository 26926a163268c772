/*
 * Holds one entry of getMyOrders. Every field except state is read-only, so the one setter lets a
 * screen change an order's state in place without fetching the list again.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * An order of the user's: what it buys, its price and its state ("created", "paid", "closed"...).
 */
public class OrderListItem {
    private String sn;
    private String title;
    private String targetType;
    private String targetId;
    private String state;
    private String payAmount;
    private String payAmountWithUnit;
    private long createdTime;
    private Cover cover;

    public static class Cover {
        public String middle;
    }

    public String getSn() {
        return sn;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getState() {
        return state;
    }

    /**
     * The only setter. A caller can mark an order as, for example, "closed" after acting on it,
     * and the list shows the change without a reload.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayAmountWithUnit() {
        return payAmountWithUnit;
    }

    /** Milliseconds since 1970. */
    public long getCreatedTime() {
        return createdTime;
    }

    public Cover getCover() {
        return cover;
    }
}

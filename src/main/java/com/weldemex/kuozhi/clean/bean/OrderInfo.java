/*
 * Holds the order that postVipOrderInfo makes. totalPrice is kept as the server's string, and
 * fullCoinPayable is an int flag rather than a boolean.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * An order the server made: its number, what it buys, its price, and 1 when coins alone pay it.
 */
public class OrderInfo implements Serializable {
    public String sn;
    public String targetType;
    public String targetId;
    public String title;
    public String totalPrice;
    public int fullCoinPayable;
}

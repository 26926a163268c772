/*
 * Holds a points reward. rewardType, amount and loginDays are all kept as the strings the server
 * sends, and with only getters, deserialization alone fills them.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * Points the user was rewarded with: why (rewardType), how many, and the days logged in.
 */
public class Reward {
    private String rewardType;
    private String amount;
    private String loginDays;

    public String getRewardType() {
        return rewardType;
    }

    public String getAmount() {
        return amount;
    }

    public String getLoginDays() {
        return loginDays;
    }
}

/*
 * A home-page category entry with read-only getters. The string fields stay null when absent.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.bean;

/**
 * A category entry of the home page: its picture and where it leads (type, category, order).
 */
public class ClassifyItem {
    private String name;
    private String imageUrl;
    private String action;
    private String params;
    private String type;
    private String orderType;
    /**
     * Defaults to 0 when the data has no category id.
     */
    private int categoryId;
    /**
     * Defaults to false when the data does not set it.
     */
    private boolean first;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }

    public String getType() {
        return type;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isFirst() {
        return first;
    }
}

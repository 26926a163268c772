/*
 * A home-page menu entry as received, with read-only getters. The underscored fields keep their
 * names, so their getters are getNav_type and getNav_param. Any field absent from the data stays
 * null.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.bean;

/**
 * A menu entry of the home page: its title and icon, and where it leads (nav_type, nav_param).
 */
public class AggregationsItem {
    private String title;
    private String icon;
    private String imageUrl;
    private String action;
    private String params;
    private String nav_type;
    private String nav_param;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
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

    public String getNav_type() {
        return nav_type;
    }

    public String getNav_param() {
        return nav_param;
    }
}

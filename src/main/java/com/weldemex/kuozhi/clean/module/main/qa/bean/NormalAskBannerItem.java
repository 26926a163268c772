/*
 * Holds one QA home banner as read-only data: an image url, an action and that action's params,
 * reached only through getters.
 */
package com.weldemex.kuozhi.clean.module.main.qa.bean;

/**
 * A banner of the QA home: its image url, and an action ("webview" or "course") with its params.
 */
public class NormalAskBannerItem {
    private String url;
    private String action;
    private String params;

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }
}

/*
 * Holds one title string, with a read-only getter.
 */
package com.weldemex.kuozhi.clean.module.main.homepage.bean;

/**
 * A section title of the home page.
 */
public class TitleItem {
    private String title;

    public String getTitle() {
        return title;
    }
}

package com.weldemex.kuozhi.v3.model.sys;

/**
 * A banner of the school's home page: its image url.
 */
public class SchoolBanner {
    public String url;
}

/*
 * Plain public fields with no constructor, so all three are null until assigned.
 */
package com.weldemex.kuozhi.v3.model.sys;

/**
 * A banner of the school's home page: its image url, and an action with its params.
 */
public class SchoolBanner {
    public String url;
    public String action;
    public String params;
}

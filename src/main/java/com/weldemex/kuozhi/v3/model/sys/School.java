package com.weldemex.kuozhi.v3.model.sys;

/**
 * A school the app talks to; its domain names its own local data.
 */
public class School {
    public String domain;

    public String getDomain() {
        return domain;
    }
}

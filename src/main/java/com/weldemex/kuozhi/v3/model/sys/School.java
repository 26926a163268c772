/*
 * Host and domain are public and set once in the constructor; getDomain also exposes the domain.
 */
package com.weldemex.kuozhi.v3.model.sys;

/**
 * The school whose server the app talks to.
 */
public class School {
    public String host;
    public String domain;

    public School(String host, String domain) {
        this.host = host;
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }
}

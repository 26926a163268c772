/*
 * Holds the id and type of a face session that FaceApi.createSession opens. Compare type against
 * TYPE_LOGIN or TYPE_REGISTER.
 */
package com.weldemex.kuozhi.clean.bean;

import java.io.Serializable;

/**
 * A face session that the server opened for a scanned code: "login" for a registered face,
 * "register" for one that is being registered.
 */
public class Session implements Serializable {
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_REGISTER = "register";

    public String id;
    public String type;
}

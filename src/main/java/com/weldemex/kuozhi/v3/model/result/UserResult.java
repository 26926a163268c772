/*
 * Public fields read directly; LoginActivity stores the token on the app and saves the user
 * separately.
 */
package com.weldemex.kuozhi.v3.model.result;

import com.weldemex.kuozhi.v3.model.bal.User;

import java.io.Serializable;

/**
 * The server's answer to a login: the user and the token of the session.
 */
public class UserResult implements Serializable {
    public User user;
    public String token;
}

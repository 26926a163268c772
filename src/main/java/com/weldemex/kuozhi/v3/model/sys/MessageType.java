/*
 * Each constructor sets one field, and the other keeps its default: a null type or a code of 0.
 */
package com.weldemex.kuozhi.v3.model.sys;

/**
 * A message kind: a name for broadcast messages, a code for targeted ones.
 */
public class MessageType {
    public String type;
    public int code;

    public MessageType(String type) {
        this.type = type;
    }

    public MessageType(int code) {
        this.code = code;
    }
}

/*
 * Carries a type code and an optional body over EventBus. The one-argument constructor leaves the
 * body null, as HttpUtils does when it posts type 401 for an unauthorised answer.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * An EventBus event: a type code and an optional body.
 */
public class MessageEvent<T> {
    private T mMessageBody;
    private int mType;

    public MessageEvent(int type) {
        mType = type;
    }

    public MessageEvent(T messageBody, int type) {
        mMessageBody = messageBody;
        mType = type;
    }

    public T getMessageBody() {
        return mMessageBody;
    }

    public int getType() {
        return mType;
    }
}

/*
 * Holds one pushed message read-only: nothing in the class sets its fields, and the only members
 * are getters, so unset fields read as null or 0.
 */
package com.weldemex.kuozhi.imserver.entity.message;

/**
 * A pushed message: its number (unique per message), its type, which picks the processor, its
 * JSON body and its creation time in milliseconds.
 */
public class MessageBody {
    private String msgNo;
    private String type;
    private String body;
    private long createdTime;

    public String getMsgNo() {
        return msgNo;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}

/*
 * Mutable bean for one row of the notify table. NotifyDbHelper writes every field to its column,
 * but a listing read back fills only content.
 */
package com.weldemex.kuozhi.v3.model.bal.push;

/**
 * A stored push notification.
 */
public class Notify {
    /**
     * Stored in the msg_no column; hasNotifyByMsgNo looks up stored rows by this value.
     */
    private String msgNo;
    private String type;
    private String title;
    private String content;
    /**
     * Stored in the created_time integer column, which orders the listing with the newest first.
     */
    private long createdTime;
    private String ownerId;

    public String getMsgNo() {
        return msgNo;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}

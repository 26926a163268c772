/*
 * Wraps the answer to a posted comment in two optional parts. It has no setters, so only
 * deserialization fills them, and it reuses Result.Error for the failure message.
 */
package com.weldemex.kuozhi.bean;

import com.weldemex.kuozhi.clean.bean.CommentBean;

/**
 * The server's answer to a comment posted: the comment on success, else the error.
 */
public class CommentResult {
    private Success success;
    private Result.Error error;

    public Success getSuccess() {
        return success;
    }

    public Result.Error getError() {
        return error;
    }

    public static class Success {
        private CommentBean data;

        public CommentBean getData() {
            return data;
        }
    }
}

/*
 * Wraps the answer to posting or changing a question in two parts: a success part holding a
 * Question.QuestionItem and an error part holding a message. With no setters, only deserialization
 * fills either field, and CommentResult shares the Error type.
 */
package com.weldemex.kuozhi.bean;

import com.weldemex.kuozhi.clean.bean.Question;

/**
 * The server's answer to a question posted or changed: the question on success, else the error.
 */
public class Result {
    private Success success;
    private Error error;

    public Success getSuccess() {
        return success;
    }

    public Error getError() {
        return error;
    }

    public static class Success {
        private Question.QuestionItem data;

        public Question.QuestionItem getData() {
            return data;
        }
    }

    public static class Error {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}

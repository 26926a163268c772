/*
 * SubscriberProcessor parses a failed response's body into this and passes the inner Error to
 * onError.
 */
package com.weldemex.kuozhi.clean.bean;

/**
 * The server's error body: {"error": {"code": ..., "message": ...}}.
 */
public class ErrorResult {
    public Error error;

    public static class Error {
        public int code;
        public String message;
    }
}

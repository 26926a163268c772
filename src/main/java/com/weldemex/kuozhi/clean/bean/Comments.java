/*
 * Wraps one page of CommentBean entries under data, as both getAskComments overloads answer.
 */
package com.weldemex.kuozhi.clean.bean;

import java.util.List;

/**
 * A page of comments.
 */
public class Comments {
    private List<CommentBean> data;

    public List<CommentBean> getData() {
        return data;
    }
}

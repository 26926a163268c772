/*
 * Holds one image's file path, set once at construction and only read afterwards.
 */
package com.weldemex.kuozhi.widget.question.bind;

/**
 * A picked image of a question, by its file path.
 */
public class ImageBean {
    private final String path;

    public ImageBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

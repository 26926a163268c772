/*
 * Maps server notification type keys to dotted names in a static, read-only table.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the push notification types the server sends.
 */
public class NotificationHelper {
    /**
     * Filled once when the class loads: "question_created" maps to "question.created", and a key
     * not in the table gives null.
     */
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("question_created", "question.created");
        NAMES.put("question_answered", "question.answered");
        NAMES.put("vipteacher_answer", "vipteacher.answer");
    }

    /** The name of the server's notification type, or null for a type the app does not know. */
    public static String getName(String type) {
        return NAMES.get(type);
    }
}

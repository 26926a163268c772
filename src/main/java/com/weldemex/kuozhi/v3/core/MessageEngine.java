/*
 * Registration is synchronized, and dispatch iterates a copy of the registered list. Callbacks may
 * therefore register or unregister while a message is being delivered, and delivery runs on the
 * caller's thread.
 */
package com.weldemex.kuozhi.v3.core;

import android.os.Bundle;

import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands app messages to the screens that registered for them: by name to every screen whose
 * getMsgTypes lists it, by code to the screens of one class.
 */
public class MessageEngine {
    public interface MessageCallback {
        MessageType[] getMsgTypes();

        void invoke(WidgetMessage message);
    }

    private static final MessageEngine INSTANCE = new MessageEngine();
    private final List<MessageCallback> mSources = new ArrayList<>();

    public static MessageEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void registMessageSource(MessageCallback source) {
        // Registering the same callback twice keeps one entry.
        if (!mSources.contains(source)) {
            mSources.add(source);
        }
    }

    public synchronized void unRegistSource(MessageCallback source) {
        mSources.remove(source);
    }

    public void sendMsg(String type, Bundle body) {
        for (MessageCallback source : snapshot()) {
            // The types are read at each send, so a callback may change them; null means it takes
            // none.
            MessageType[] types = source.getMsgTypes();
            if (types == null) {
                continue;
            }
            for (MessageType messageType : types) {
                if (type.equals(messageType.type)) {
                    source.invoke(new WidgetMessage(messageType, body));
                    // The loop stops at the first match, so a callback is invoked at most once per
                    // message.
                    break;
                }
            }
        }
    }

    public void sendMsgToTaget(int code, Bundle body, Class<?> target) {
        for (MessageCallback source : snapshot()) {
            // isInstance also matches subclasses of the target.
            if (target.isInstance(source)) {
                source.invoke(new WidgetMessage(new MessageType(code), body));
            }
        }
    }

    private synchronized List<MessageCallback> snapshot() {
        // The copy is taken under the lock and then iterated without it.
        return new ArrayList<>(mSources);
    }
}

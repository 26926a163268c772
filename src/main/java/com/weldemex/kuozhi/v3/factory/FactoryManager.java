/*
 * Caches one provider per class, built by reflection through a public constructor that takes a
 * Context. The cache is tied to WeldemexApp.app: when that reference changes, every cached
 * provider is dropped and rebuilt on demand.
 */
package com.weldemex.kuozhi.v3.factory;

import android.content.Context;

import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one provider of each class, made with the application context (made anew when the
 * application is).
 */
public class FactoryManager {
    private static final FactoryManager INSTANCE = new FactoryManager();
    private final Map<Class<?>, Object> mProviders = new HashMap<>();
    private WeldemexApp mApp;

    public static FactoryManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(Class<T> providerClass) {
        if (mApp != WeldemexApp.app) {
            mProviders.clear();
            mApp = WeldemexApp.app;
        }
        Object provider = mProviders.get(providerClass);
        if (provider == null) {
            try {
                provider = providerClass.getConstructor(Context.class).newInstance(WeldemexApp.app);
            } catch (ReflectiveOperationException e) {
                // A class without such a constructor, or one whose constructor throws, fails here
                // with the cause wrapped.
                throw new IllegalStateException(e);
            }
            mProviders.put(providerClass, provider);
        }
        return (T) provider;
    }
}

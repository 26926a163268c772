package com.weldemex.kuozhi.v3.factory;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one shared instance of each provider class, made on first use.
 */
public class FactoryManager {
    private static final FactoryManager INSTANCE = new FactoryManager();
    private final Map<Class<?>, Object> mProviders = new HashMap<>();

    public static FactoryManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> providerClass) {
        Object provider = mProviders.get(providerClass);
        if (provider == null) {
            try {
                provider = providerClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException(providerClass.getName(), e);
            }
            mProviders.put(providerClass, provider);
        }
        return providerClass.cast(provider);
    }
}

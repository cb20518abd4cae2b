// Stand-in for the Huawei AppGallery Connect SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.applinking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppLinkingConfig {
    private static final AppLinkingConfig INSTANCE = new AppLinkingConfig();

    private final Map<String, ReferrerProvider> marketsProvider = new ConcurrentHashMap<>();

    public static AppLinkingConfig getInstance() {
        return INSTANCE;
    }

    /** The clipboard is never read for links. */
    public boolean isClipboardAlways() {
        return false;
    }

    public Map<String, ReferrerProvider> getMarketsProvider() {
        return marketsProvider;
    }
}

/*
 * Five app stores, each paired with the non-null display name text given in its constructor.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public enum AppStore {
    HUAWEI("Huawei"),
    GOOGLE("Google"),
    RUSTORE("Rustore"),
    GET_APPS("GetApps"),
    GALAXY("Galaxy");
    
    @NotNull
    public final String displayName;

    private AppStore(String displayName) {
        this.displayName = displayName;
    }
}

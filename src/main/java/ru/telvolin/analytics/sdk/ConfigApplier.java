/*
 * Single-method callback that receives an MtsAnalyticsConfig2 to apply.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2;

public interface ConfigApplier {
    void applyConfig(@NotNull MtsAnalyticsConfig2 analyticsConfig);
}

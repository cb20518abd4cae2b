/*
 * Provides two non-null lists of PackageInfo, one of active variants and one of fetched variants.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface VariantRepository {
    @NotNull
    List<PackageInfo> getActiveVariants();

    @NotNull
    List<PackageInfo> getFetchedVariants();
}

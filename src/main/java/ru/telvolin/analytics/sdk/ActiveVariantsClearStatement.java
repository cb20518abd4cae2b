/*
 * Gives Room the SQL that empties the active_variants table, and every caller shares the cached
 * compiled statement through acquire and release.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class ActiveVariantsClearStatement extends SharedSQLiteStatement {
    public ActiveVariantsClearStatement(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM active_variants";
    }
}

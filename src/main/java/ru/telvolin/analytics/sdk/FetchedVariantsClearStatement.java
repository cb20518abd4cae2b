/*
 * Gives Room the SQL that empties the fetched_variants table, and callers share the compiled
 * statement through acquire and release.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class FetchedVariantsClearStatement extends SharedSQLiteStatement {
    public FetchedVariantsClearStatement(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM fetched_variants";
    }
}

/*
 * Gives Room the SQL that empties the default_config table, and callers share the compiled
 * statement through acquire and release.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class DefaultConfigClearStatement extends SharedSQLiteStatement {
    public DefaultConfigClearStatement(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM default_config";
    }
}

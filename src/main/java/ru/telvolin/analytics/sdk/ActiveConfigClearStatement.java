/*
 * Gives Room the SQL that empties the active_config table, and Room compiles it once and shares
 * that statement with callers through acquire and release.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class ActiveConfigClearStatement extends SharedSQLiteStatement {
    public ActiveConfigClearStatement(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM active_config";
    }
}

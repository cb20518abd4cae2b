/*
 * Room shared statement that empties the preference table; it is compiled once and reused by each
 * acquire and release pair.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class PreferenceDeleteQuery extends SharedSQLiteStatement {
    public PreferenceDeleteQuery(AnalyticsDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM preference";
    }
}

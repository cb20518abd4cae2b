/*
 * Deletes the error event with the smallest id, one row per run. On an empty table, MIN(id) is
 * NULL, the comparison matches nothing, and nothing is deleted.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class OldestErrorEventDeleteQuery extends SharedSQLiteStatement {
    public OldestErrorEventDeleteQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM error_events WHERE id = (SELECT MIN(id) FROM error_events)";
    }
}

/*
 * Deletes every row of error_events; Room compiles the SQL from createQuery once and reuses that
 * statement on each run.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class AllErrorEventsDeleteQuery extends SharedSQLiteStatement {
    public AllErrorEventsDeleteQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM error_events";
    }
}

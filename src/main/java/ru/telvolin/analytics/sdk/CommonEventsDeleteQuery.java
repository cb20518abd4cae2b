/*
 * Clears every row of common_events with one reusable statement; Room compiles the SQL from
 * createQuery once and reruns it on each use.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class CommonEventsDeleteQuery extends SharedSQLiteStatement {
    public CommonEventsDeleteQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM common_events";
    }
}

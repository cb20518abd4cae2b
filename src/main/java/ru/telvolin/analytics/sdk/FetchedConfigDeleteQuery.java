/*
 * Room shared statement that deletes every row of fetched_config; the SQL is compiled once and
 * reused between acquire and release calls.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class FetchedConfigDeleteQuery extends SharedSQLiteStatement {
    public FetchedConfigDeleteQuery(AnalyticsDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM fetched_config";
    }
}

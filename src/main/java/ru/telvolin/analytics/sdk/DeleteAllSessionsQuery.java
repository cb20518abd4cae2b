/*
 * A reusable Room statement that deletes every row of the session table; Room compiles it once and
 * shares it between calls.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class DeleteAllSessionsQuery extends SharedSQLiteStatement {
    public DeleteAllSessionsQuery(AnalyticsDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM session";
    }
}

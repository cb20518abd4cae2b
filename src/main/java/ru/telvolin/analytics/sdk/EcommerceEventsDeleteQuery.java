/*
 * Room shared statement that deletes every row of ecommerce_events; the SQL is compiled once and
 * reused between acquire and release calls.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class EcommerceEventsDeleteQuery extends SharedSQLiteStatement {
    public EcommerceEventsDeleteQuery(AnalyticsDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM ecommerce_events";
    }
}

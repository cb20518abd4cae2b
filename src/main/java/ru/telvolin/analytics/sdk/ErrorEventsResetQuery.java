/*
 * Sets each error event marked as sending (is_sending = 1) back to 0, so it counts as unsent
 * again; rows holding any other value are left alone.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class ErrorEventsResetQuery extends SharedSQLiteStatement {
    public ErrorEventsResetQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE error_events SET is_sending = 0 WHERE is_sending = 1";
    }
}

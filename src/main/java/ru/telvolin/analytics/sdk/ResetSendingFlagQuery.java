/*
 * Shared Room statement that clears the is_sending flag on every ecommerce_events row where it is
 * set, turning all in-progress marks back to 0 in a single update.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class ResetSendingFlagQuery extends SharedSQLiteStatement {
    public ResetSendingFlagQuery(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE ecommerce_events SET is_sending = 0 WHERE is_sending = 1";
    }
}

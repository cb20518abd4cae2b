/*
 * Holds the shared SQL that deletes the blocked_requests row whose requestKey equals the single
 * bound value; callers acquire it, bind the key at index 1, execute and release it.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class BlockedRequestDeleteStatement extends SharedSQLiteStatement {
    public BlockedRequestDeleteStatement(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM blocked_requests WHERE requestKey = ?";
    }
}

/*
 * Holds the shared SQL that sets value on the internal_meta_data row matching both flowId and key;
 * callers bind value, flowId and key at indexes 1 to 3.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.SharedSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class MetaDataUpdateStatement extends SharedSQLiteStatement {
    public MetaDataUpdateStatement(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE internal_meta_data SET value = ?\n            WHERE flowId = ? AND `key` = ?";
    }
}

/*
 * Deletes one common_events row for each entity handed to it; bind puts the entity's eventId into
 * the single placeholder.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonEventDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public CommonEventDeleteAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((CommonEvent) obj).eventId);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Only the id picks the row, so other fields of the passed entity, such as attemptNumber
        // or isSending, do not change which row is removed.
        return "DELETE FROM `common_events` WHERE `id` = ?";
    }
}

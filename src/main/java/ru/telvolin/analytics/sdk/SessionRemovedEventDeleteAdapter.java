/*
 * Removes session_with_removed_event rows matched on sessionIndex; bind copies the entity's
 * sessionIndex into the one placeholder, so the other columns play no part in which row is
 * removed.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionRemovedEventDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public SessionRemovedEventDeleteAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((SessionWithRemovedEventEntity) obj).sessionIndex);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `session_with_removed_event` WHERE `sessionIndex` = ?";
    }
}

/*
 * Room deletion adapter that removes the session_with_removed_ecommerce row whose sessionIndex
 * matches the entity's.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public SessionDeleteAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // sessionIndex is the only value bound, so the entity's other fields play no part in which
        // row is deleted. An index with no matching row deletes nothing.
        sqliteStatement.bindLong(1, ((SessionWithRemovedEcommerceEntity) obj).sessionIndex);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `session_with_removed_ecommerce` WHERE `sessionIndex` = ?";
    }
}

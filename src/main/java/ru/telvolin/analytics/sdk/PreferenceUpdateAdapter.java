/*
 * Room update adapter that rewrites the preference row whose id equals the entity's id. A
 * constraint conflict fails the statement.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PreferenceUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public PreferenceUpdateAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        DbSettingsEntity dbSettingsEntity = (DbSettingsEntity) obj;
        sqliteStatement.bindLong(1, dbSettingsEntity.id);
        String str = dbSettingsEntity.cookieMatchingId;
        if (str == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str);
        }
        // The id is bound twice: position 1 sets the column and position 3 picks the row, so the
        // row keeps its id.
        sqliteStatement.bindLong(3, dbSettingsEntity.id);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        // OR ABORT undoes just this statement and raises an error on a conflict, whereas the
        // insert adapter uses OR REPLACE.
        return "UPDATE OR ABORT `preference` SET `id` = ?,`cookieMatchingMaId` = ? WHERE `id` = ?";
    }
}

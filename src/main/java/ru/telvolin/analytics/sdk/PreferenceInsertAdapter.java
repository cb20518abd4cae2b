/*
 * Room insertion adapter that writes one preference row from a DbSettingsEntity, replacing any
 * existing row with the same id.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PreferenceInsertAdapter extends EntityInsertionAdapter {
    public PreferenceInsertAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        DbSettingsEntity dbSettingsEntity = (DbSettingsEntity) obj;
        sqliteStatement.bindLong(1, dbSettingsEntity.id);
        // The entity's cookieMatchingId field fills the cookieMatchingMaId column. A null value is
        // bound explicitly as SQL NULL instead of going through bindString.
        String str = dbSettingsEntity.cookieMatchingId;
        if (str == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str);
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `preference` (`id`,`cookieMatchingMaId`) VALUES (?,?)";
    }
}

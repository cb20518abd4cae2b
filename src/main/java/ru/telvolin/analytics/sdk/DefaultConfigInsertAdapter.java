/*
 * Binds a FlowKeyValue's flowId, key and value into Room's insert statement for the default_config
 * table, so each call writes one row and replaces any row it conflicts with.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DefaultConfigInsertAdapter extends EntityInsertionAdapter<FlowKeyValue> {
    public DefaultConfigInsertAdapter(AnalyticsDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, FlowKeyValue entity) {
        String str = entity.flowId;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = entity.key;
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = entity.value;
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
    }

    @Override // androidx.room.EntityInsertionAdapter, androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "INSERT OR REPLACE INTO `default_config` (`flowId`,`key`,`value`) VALUES (?,?,?)";
    }
}

/*
 * Binds a FlowKeyValue2 record, made of a flow id, a key and a value, into a plain insert into
 * internal_meta_data.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InternalMetaDataInsertAdapter extends EntityInsertionAdapter {
    public InternalMetaDataInsertAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        final FlowKeyValue2 entity = (FlowKeyValue2) o;
        final String flowId = entity.flowId;
        // Each string column binds NULL when its field is null, so a missing field does not throw
        // here.
        if (flowId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, flowId);
        }
        final String key = entity.key;
        if (key == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, key);
        }
        final String value = entity.value;
        if (value == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value);
        }
    }

    @Override
    public final String createQuery() {
        // There is no conflict clause, so a row that clashes with a unique constraint makes the
        // insert fail; UpdateInternalMetaDataAdapter changes existing rows.
        return "INSERT INTO `internal_meta_data` (`flowId`,`key`,`value`) VALUES (?,?,?)";
    }
}

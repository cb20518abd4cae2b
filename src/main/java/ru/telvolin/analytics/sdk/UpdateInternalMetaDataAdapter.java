/*
 * Binds a FlowKeyValue2 record into an UPDATE of internal_meta_data that finds the row by flowId
 * and key and rewrites all three columns.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateInternalMetaDataAdapter extends EntityDeletionOrUpdateAdapter {
    public UpdateInternalMetaDataAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        final FlowKeyValue2 entity = (FlowKeyValue2) o;
        final String flowId = entity.flowId;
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
        // Slots 4 and 5 repeat flowId and key for the WHERE clause; because they come from the
        // same entity, only the value changes. For example, entity (f1, k1, v2) turns row (f1, k1,
        // v1) into (f1, k1, v2).
        final String flowId2 = entity.flowId;
        // Because "= NULL" never matches, an entity with a null flowId or key updates no row.
        if (flowId2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, flowId2);
        }
        final String key2 = entity.key;
        if (key2 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, key2);
        }
    }

    @Override
    public final String createQuery() {
        return "UPDATE `internal_meta_data` SET `flowId` = ?,`key` = ?,`value` = ? WHERE `flowId` = ? AND `key` = ?";
    }
}

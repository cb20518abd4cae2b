/*
 * Room update adapter for ecommerce_events. It rewrites every column of the row whose id equals
 * the entity's eventId, after serializing the event to a blob.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EcommerceEventUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final EcommerceEventDao database;

    public EcommerceEventUpdateAdapter(EcommerceEventDao ecommerceEventDao, AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
        this.database = ecommerceEventDao;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        EcommerceEventEntity ecommerceEventEntity = (EcommerceEventEntity) obj;
        InternalEvent internalEvent = ecommerceEventEntity.event;
        byte[] serialize = EventSerializerKt.serialize(internalEvent);
        if (serialize == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindBlob(1, serialize);
        }
        // The eventId is bound twice: position 2 sets the id column and position 5 selects the row
        // in the WHERE clause, so the row keeps its id. There is no nullif here, so an eventId of
        // 0 is written and matched as 0.
        sqliteStatement.bindLong(2, ecommerceEventEntity.eventId);
        sqliteStatement.bindLong(3, ecommerceEventEntity.attemptNumber);
        sqliteStatement.bindLong(4, ecommerceEventEntity.isSending ? 1L : 0L);
        sqliteStatement.bindLong(5, ecommerceEventEntity.eventId);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        // OR REPLACE means that if the update hits a uniqueness conflict, the conflicting row is
        // deleted and the update goes ahead instead of failing.
        return "UPDATE OR REPLACE `ecommerce_events` SET `event` = ?,`id` = ?,`attempt_number` = ?,`is_sending` = ? WHERE `id` = ?";
    }
}

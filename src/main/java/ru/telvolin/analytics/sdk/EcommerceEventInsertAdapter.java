/*
 * Room insertion adapter for ecommerce_events. It serializes the entity's event into a blob and
 * writes it together with the id, attempt number and sending flag, replacing any row that has the
 * same id.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EcommerceEventInsertAdapter extends EntityInsertionAdapter {
    public final EcommerceEventDao database;

    public EcommerceEventInsertAdapter(EcommerceEventDao ecommerceEventDao, AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
        this.database = ecommerceEventDao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        EcommerceEventEntity ecommerceEventEntity = (EcommerceEventEntity) obj;
        InternalEvent internalEvent = ecommerceEventEntity.event;
        // A null result from the serializer is stored as SQL NULL rather than as a blob.
        byte[] serialize = EventSerializerKt.serialize(internalEvent);
        if (serialize == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindBlob(1, serialize);
        }
        sqliteStatement.bindLong(2, ecommerceEventEntity.eventId);
        sqliteStatement.bindLong(3, ecommerceEventEntity.attemptNumber);
        // Positions 1 to 4 follow the column order in createQuery, and the boolean is stored as 1
        // or 0.
        sqliteStatement.bindLong(4, ecommerceEventEntity.isSending ? 1L : 0L);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) turns an eventId of 0 into NULL, so an entity without an id yet is never
        // written with id 0.
        return "INSERT OR REPLACE INTO `ecommerce_events` (`event`,`id`,`attempt_number`,`is_sending`) VALUES (?,nullif(?, 0),?,?)";
    }
}

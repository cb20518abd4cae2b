/*
 * Binds an ErrorEventEntity into an UPDATE of the error_events row with the same id, serializing
 * the event to a blob first.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ErrorEventUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final EventDaoImpl dao;

    public ErrorEventUpdateAdapter(EventDaoImpl dao, AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        final ErrorEventEntity value = (ErrorEventEntity) o;
        final InternalEvent event = value.event;
        // If serialization yields null, the event column is set to NULL.
        final byte[] serialize = EventSerializerKt.serialize(event);
        if (serialize == null) {
            statement.bindNull(1);
        } else {
            statement.bindBlob(1, serialize);
        }
        // Slots 2 and 5 both take the event id, so the row keeps its id and the WHERE clause finds
        // that same row.
        statement.bindLong(2, (long) value.eventId);
        statement.bindLong(3, (long) value.attemptNumber);
        // The flag is stored as 1 for sending and 0 otherwise.
        statement.bindLong(4, (value.isSending ? 1 : 0));
        statement.bindLong(5, (long) value.eventId);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE turns a constraint conflict into replacing the clashing row instead of
        // aborting the update.
        return "UPDATE OR REPLACE `error_events` SET `event` = ?,`id` = ?,`attempt_number` = ?,`is_sending` = ? WHERE `id` = ?";
    }

}

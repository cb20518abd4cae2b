/*
 * Binds a CommonEvent into an UPDATE of the common_events row with the same id, serializing the
 * event to a blob first.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonEventUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final CommonEventDao dao;

    public CommonEventUpdateAdapter(CommonEventDao dao, AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        final CommonEvent value = (CommonEvent) o;
        final InternalEvent event = value.event;
        // If serialization yields null, the event column is set to NULL instead of failing.
        final byte[] serialize = EventSerializerKt.serialize(event);
        if (serialize == null) {
            statement.bindNull(1);
        } else {
            statement.bindBlob(1, serialize);
        }
        // Slots 2 and 5 both take the event id: the row keeps its id, and the WHERE clause targets
        // that same row.
        statement.bindLong(2, (long) value.eventId);
        statement.bindLong(3, (long) value.attemptNumber);
        // The flag is stored as 1 or 0 because SQLite has no boolean type.
        statement.bindLong(4, (value.isSending ? 1 : 0));
        statement.bindLong(5, (long) value.eventId);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE resolves a constraint conflict by replacing the clashing row instead of
        // aborting.
        return "UPDATE OR REPLACE `common_events` SET `event` = ?,`id` = ?,`attempt_number` = ?,`is_sending` = ? WHERE `id` = ?";
    }
}

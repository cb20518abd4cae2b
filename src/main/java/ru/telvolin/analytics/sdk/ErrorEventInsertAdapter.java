/*
 * Binds an ErrorEventEntity into an insert into error_events, serializing its event to a blob
 * first.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ErrorEventInsertAdapter extends EntityInsertionAdapter {
    public final EventDaoImpl dao;

    public ErrorEventInsertAdapter(EventDaoImpl dao, AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        final ErrorEventEntity value = (ErrorEventEntity) o;
        final InternalEvent event = value.event;
        // A null serialization result is stored as NULL in the event column.
        final byte[] serialize = EventSerializerKt.serialize(event);
        if (serialize == null) {
            statement.bindNull(1);
        } else {
            statement.bindBlob(1, serialize);
        }
        // The query wraps this slot in nullif(?, 0): an id of 0 is inserted as NULL, with no
        // explicit id, while id 5 replaces any existing row with id 5 through OR REPLACE.
        statement.bindLong(2, (long) value.eventId);
        statement.bindLong(3, (long) value.attemptNumber);
        // The flag is stored as 1 or 0.
        statement.bindLong(4, (value.isSending ? 1 : 0));
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `error_events` (`event`,`id`,`attempt_number`,`is_sending`) VALUES (?,nullif(?, 0),?,?)";
    }
}

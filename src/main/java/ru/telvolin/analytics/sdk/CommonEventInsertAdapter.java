/*
 * Saves CommonEvent entities into common_events, serializing the event to a blob and storing the
 * id, attempt count and sending flag as integers.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonEventInsertAdapter extends EntityInsertionAdapter {
    public final CommonEventDao dao;

    public CommonEventInsertAdapter(CommonEventDao commonEventDao, AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
        this.dao = commonEventDao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        CommonEvent entity = (CommonEvent) obj;
        byte[] bytes = EventSerializerKt.serialize(entity.event);
        // When serialization gives null, the event column is bound as NULL.
        if (bytes == null) {
            statement.bindNull(1);
        } else {
            statement.bindBlob(1, bytes);
        }
        statement.bindLong(2, entity.eventId);
        statement.bindLong(3, entity.attemptNumber);
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        statement.bindLong(4, entity.isSending ? 1L : 0L);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity with eventId 0 is written
        // with a NULL id, while any other id is written as given.
        return "INSERT OR REPLACE INTO `common_events` (`event`,`id`,`attempt_number`,`is_sending`) VALUES (?,nullif(?, 0),?,?)";
    }
}

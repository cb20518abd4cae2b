/*
 * Binds a SessionWithRemovedEventEntity into an insert for session_with_removed_event that
 * replaces any row it conflicts with.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionWithRemovedEventInsertAdapter extends EntityInsertionAdapter<SessionWithRemovedEventEntity> {
    public SessionWithRemovedEventInsertAdapter(AnalyticsDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, SessionWithRemovedEventEntity entity) {
        String str = entity.sessionId;
        // A null sessionId is bound as SQL NULL.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The SQL wraps this placeholder in nullif(?, 0), so a sessionIndex of 0 is stored as NULL
        // and any other value, such as 5, is stored as given.
        statement.bindLong(2, entity.sessionIndex);
        statement.bindLong(3, entity.countRemoved);
    }

    @Override // androidx.room.EntityInsertionAdapter, androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "INSERT OR REPLACE INTO `session_with_removed_event` (`sessionId`,`sessionIndex`,`countRemoved`) VALUES (?,nullif(?, 0),?)";
    }
}

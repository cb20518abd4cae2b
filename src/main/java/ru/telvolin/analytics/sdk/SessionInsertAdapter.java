/*
 * Binds a SessionEntity's index and per-device session count into an insert into the session
 * table. OR REPLACE means a row that clashes on a unique column is replaced instead of the insert
 * failing.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionInsertAdapter extends EntityInsertionAdapter {
    public SessionInsertAdapter(AnalyticsDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        final SessionEntity session = (SessionEntity) o;
        // The index goes in slot 1 and the count in slot 2, matching the column order in the
        // query.
        statement.bindLong(1, session.sessionIndex);
        statement.bindLong(2, session.sessionCountForDevice);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `session` (`sessionIndex`,`sessionCountForDevice`) VALUES (?,?)";
    }
}

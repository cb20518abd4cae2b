/*
 * Room insertion adapter that writes a SessionWithRemovedEcommerceEntity as one row of
 * session_with_removed_ecommerce, with sessionId, sessionIndex and countRemoved in that order.
 * INSERT OR REPLACE overwrites any row it clashes with on a key.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionRemovedInsertAdapter extends EntityInsertionAdapter {
    public SessionRemovedInsertAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores a sessionIndex of 0 as NULL and any other value unchanged, so 0
        // becomes NULL and 4 stays 4. A null sessionId binds NULL.
        return "INSERT OR REPLACE INTO `session_with_removed_ecommerce` (`sessionId`,`sessionIndex`,`countRemoved`) VALUES (?,nullif(?, 0),?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        SessionWithRemovedEcommerceEntity sessionWithRemovedEcommerceEntity = (SessionWithRemovedEcommerceEntity) obj;
        String str = sessionWithRemovedEcommerceEntity.sessionId;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        sqliteStatement.bindLong(2, sessionWithRemovedEcommerceEntity.sessionIndex);
        sqliteStatement.bindLong(3, sessionWithRemovedEcommerceEntity.countRemoved);
    }
}

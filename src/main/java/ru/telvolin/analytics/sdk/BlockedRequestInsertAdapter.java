/*
 * Writes BlockedRequest entities into blocked_requests, binding requestKey and then blockUntil in
 * the same order as the INSERT column list.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlockedRequestInsertAdapter extends EntityInsertionAdapter {
    public BlockedRequestInsertAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        BlockedRequest blockedRequest = (BlockedRequest) obj;
        String requestKey = blockedRequest.requestKey;
        // A null key is bound as SQL NULL through bindNull rather than passed to bindString.
        if (requestKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, requestKey);
        }
        statement.bindLong(2, blockedRequest.blockUntil);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR REPLACE makes a row that clashes with an existing one on a unique key replace it
        // instead of failing.
        return "INSERT OR REPLACE INTO `blocked_requests` (`requestKey`,`blockUntil`) VALUES (?,?)";
    }
}

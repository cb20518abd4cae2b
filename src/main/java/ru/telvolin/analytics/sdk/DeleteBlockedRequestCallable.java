/*
 * Deletes the blocked_requests row for one key in a transaction, using the dao's shared delete
 * statement, and is run as a Callable.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteBlockedRequestCallable implements Callable {
    public final BlockedRequestDaoImpl dao;
    public final String requestKey;

    public DeleteBlockedRequestCallable(BlockedRequestDaoImpl blockedRequestDaoImpl, String key) {
        this.dao = blockedRequestDaoImpl;
        this.requestKey = key;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement deleteStatement = this.dao.deleteAdapter;
        // acquire reuses the dao's cached compiled statement when it is free, and the finally
        // block hands it back with release.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        String key = this.requestKey;
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // delete back.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            // Returns Unit so that Kotlin callers see a call with no result.
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }
}

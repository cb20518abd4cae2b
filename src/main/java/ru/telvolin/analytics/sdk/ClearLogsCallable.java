/*
 * Executes the ConfigDao's internalMetaDeleter statement as a single committed update or delete
 * and returns Unit. The order in finally matters: endTransaction comes first, rolling back if the
 * success mark was never set, and only then is the acquired statement released.
 */
package ru.telvolin.analytics.sdk;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearLogsCallable implements Callable {
    public final ConfigDao database;

    public ClearLogsCallable(ConfigDao configDao) {
        this.database = configDao;
    }

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement acquire = this.database.internalMetaDeleter.acquire();
        this.database.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
            this.database.internalMetaDeleter.release(acquire);
        }
    }
}

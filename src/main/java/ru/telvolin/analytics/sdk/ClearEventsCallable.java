/*
 * Deletes rows with the owning ConfigDao's shared activeVariantDeleter statement inside a
 * transaction, and returns Unit so it can run as a Room callable.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearEventsCallable implements Callable {
    public final ConfigDao owner;

    public ClearEventsCallable(ConfigDao configDao) {
        this.owner = configDao;
    }

    @Override
    public final Object call() throws Exception {
        ConfigDao configDao = this.owner;
        // The statement is acquired before the transaction and released in finally, after
        // endTransaction. It therefore goes back to the shared pool even when the delete throws,
        // and in that case the delete is rolled back.
        SupportSQLiteStatement sqliteStatementAcquire = configDao.activeVariantDeleter.acquire();
        configDao.database.beginTransaction();
        try {
            sqliteStatementAcquire.executeUpdateDelete();
            configDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            configDao.database.endTransaction();
            configDao.activeVariantDeleter.release(sqliteStatementAcquire);
        }
    }
}

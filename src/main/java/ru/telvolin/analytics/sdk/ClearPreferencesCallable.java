/*
 * Works like ClearEventsCallable but uses fetchedVariantDeleter: it runs that shared delete
 * statement in one transaction and returns Unit.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearPreferencesCallable implements Callable {
    public final ConfigDao owner;

    public ClearPreferencesCallable(ConfigDao configDao) {
        this.owner = configDao;
    }

    @Override
    public final Object call() throws Exception {
        ConfigDao configDao = this.owner;
        SupportSQLiteStatement sqliteStatementAcquire = configDao.fetchedVariantDeleter.acquire();
        configDao.database.beginTransaction();
        try {
            sqliteStatementAcquire.executeUpdateDelete();
            // Success is marked only after executeUpdateDelete returns. A thrown delete leaves the
            // transaction unmarked, so endTransaction rolls it back, and release in finally still
            // hands the statement back.
            configDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            configDao.database.endTransaction();
            configDao.fetchedVariantDeleter.release(sqliteStatementAcquire);
        }
    }
}

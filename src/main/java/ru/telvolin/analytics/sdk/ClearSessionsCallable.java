/*
 * Executes the ConfigDao's fetchedConfigDeleter statement within a transaction and returns Unit.
 * Because the success mark comes right after executeUpdateDelete, an exception there leaves the
 * transaction unmarked, so endTransaction rolls it back, and the statement is still released
 * afterwards.
 */
package ru.telvolin.analytics.sdk;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearSessionsCallable implements Callable {
    public final ConfigDao database;

    public ClearSessionsCallable(ConfigDao configDao) {
        this.database = configDao;
    }

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement acquire = this.database.fetchedConfigDeleter.acquire();
        this.database.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
            this.database.fetchedConfigDeleter.release(acquire);
        }
    }
}

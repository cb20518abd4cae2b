/*
 * Runs the ConfigDao's activeConfigDeleter statement once inside a transaction and returns Unit.
 * The statement is acquired before the transaction starts and released after it ends on both the
 * normal and the exception path, so a failed delete is rolled back and the statement is still
 * handed back.
 */
package ru.telvolin.analytics.sdk;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearConfigCallable implements Callable {
    public final ConfigDao database;

    public ClearConfigCallable(ConfigDao configDao) {
        this.database = configDao;
    }

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement acquire = this.database.activeConfigDeleter.acquire();
        this.database.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
            this.database.activeConfigDeleter.release(acquire);
        }
    }
}

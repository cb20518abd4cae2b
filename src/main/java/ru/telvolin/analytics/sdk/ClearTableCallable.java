package ru.telvolin.analytics.sdk;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the DAO's shared clear statement inside a transaction.
 */
public final class ClearTableCallable implements Callable {
    public final CommonEventDao database;

    public ClearTableCallable(CommonEventDao commonEventDao) {
        this.database = commonEventDao;
    }

    @Override
    public final Object call() throws Exception {
        // The statement is acquired before the transaction and always released in finally, so it
        // is never leaked even when the update throws.
        SupportSQLiteStatement acquire = this.database.clearStatement.acquire();
        this.database.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // End the transaction before releasing the statement; without setTransactionSuccessful
            // this rolls the update back.
            this.database.database.endTransaction();
            this.database.clearStatement.release(acquire);
        }
    }
}

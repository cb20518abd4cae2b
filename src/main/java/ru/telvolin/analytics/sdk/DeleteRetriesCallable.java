/*
 * Runs the EventDaoImpl's clearStatement in a transaction and returns Unit. Acquire happens
 * outside the try, so if acquire throws, no transaction is opened. Once the transaction starts,
 * finally always ends it and then releases the statement, committing only when executeUpdateDelete
 * returned.
 */
package ru.telvolin.analytics.sdk;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteRetriesCallable implements Callable {
    public final EventDaoImpl database;

    public DeleteRetriesCallable(EventDaoImpl eventDaoImpl) {
        this.database = eventDaoImpl;
    }

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement acquire = this.database.clearStatement.acquire();
        this.database.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
            this.database.clearStatement.release(acquire);
        }
    }
}

/*
 * Runs the event DAO's shared delete statement inside a database transaction and returns Unit.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearAllCallable implements Callable<Unit> {
    public final EventDaoImpl dao;

    public ClearAllCallable(EventDaoImpl dao) {
        this.dao = dao;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally, so the shared
        // compiled statement goes back to the DAO even if the delete throws; ending without
        // setTransactionSuccessful rolls the delete back.
        SupportSQLiteStatement acquire = this.dao.deleteStatement.acquire();
        this.dao.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.deleteStatement.release(acquire);
        }
    }
}

/*
 * Runs the e-commerce DAO's shared clearAdapter statement inside a database transaction and
 * returns Unit.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteAllCallable implements Callable<Unit> {
    public final EcommerceEventDao dao;

    public DeleteAllCallable(EcommerceEventDao dao) {
        this.dao = dao;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally, so the shared
        // compiled statement goes back to the DAO even if the update throws; ending without
        // setTransactionSuccessful rolls it back.
        SupportSQLiteStatement acquire = this.dao.clearAdapter.acquire();
        this.dao.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            this.dao.clearAdapter.release(acquire);
        }
    }
}

/*
 * Inserts one BlockedRequest through the dao's insert adapter inside a transaction and returns
 * Unit, so Kotlin callers get no value.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertBlockedRequestCallable implements Callable {
    public final BlockedRequestDaoImpl dao;
    public final BlockedRequest entity;

    public InsertBlockedRequestCallable(BlockedRequestDaoImpl blockedRequestDaoImpl, BlockedRequest blockedRequest) {
        this.dao = blockedRequestDaoImpl;
        this.entity = blockedRequest;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.entity);
            // Marking success before endTransaction is what commits the insert; an exception from
            // insert skips this line and the insert is rolled back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

/*
 * Inserts one SessionWithRemovedEventEntity through the dao's insertAdapter inside a transaction
 * and returns Unit once the transaction commits.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertSessionRemovedCallable implements Callable {
    public final SessionRemovedEventDao dao;
    public final SessionWithRemovedEventEntity entity;

    public InsertSessionRemovedCallable(SessionRemovedEventDao sessionRemovedEventDao, SessionWithRemovedEventEntity sessionRemovedEntity) {
        this.dao = sessionRemovedEventDao;
        this.entity = sessionRemovedEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.entity);
            // Without this call endTransaction rolls back, so an exception thrown by insert leaves
            // the table unchanged.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

/*
 * Passes one SessionWithRemovedEventEntity to the dao's deleteAdapter.handle inside a transaction
 * and returns Unit once the transaction commits.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateSessionRemovedCallable implements Callable {
    public final SessionRemovedEventDao dao;
    public final SessionWithRemovedEventEntity entity;

    public UpdateSessionRemovedCallable(SessionRemovedEventDao sessionRemovedEventDao, SessionWithRemovedEventEntity sessionRemovedEntity) {
        this.dao = sessionRemovedEventDao;
        this.entity = sessionRemovedEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.deleteAdapter.handle(this.entity);
            // This line is reached only when handle did not throw, and only then does
            // endTransaction commit instead of rolling back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

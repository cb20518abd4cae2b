/*
 * Inserts one error event entity through EventDaoImpl in a transaction and returns its new row id.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

public final class SessionRecordInsertCallable implements Callable {

    public final EventDaoImpl dao;
    public final ErrorEventEntity entity;

    public SessionRecordInsertCallable(EventDaoImpl eventDaoImpl, ErrorEventEntity errorEventEntity) {
        this.dao = eventDaoImpl;
        this.entity = errorEventEntity;
    }

    @Override
    public final Object call() throws Exception {
        EventDaoImpl eventDaoImpl = this.dao;
        eventDaoImpl.database.beginTransaction();
        try {
            // The id comes back only after success is marked; if insertion throws, endTransaction
            // rolls it back and the exception reaches the caller.
            long id = eventDaoImpl.insertAdapter.insertAndReturnId(this.entity);
            eventDaoImpl.database.setTransactionSuccessful();
            return id;
        } finally {
            eventDaoImpl.database.endTransaction();
        }
    }
}

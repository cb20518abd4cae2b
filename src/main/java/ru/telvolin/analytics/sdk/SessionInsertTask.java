/*
 * Inserts one session entity through SessionDao's adapter inside a transaction, returning Unit to
 * Kotlin callers.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SessionInsertTask implements Callable {

    public final SessionDao dao;
    public final SessionEntity entity;

    public SessionInsertTask(SessionDao sessionDao, SessionEntity sessionEntity) {
        this.dao = sessionDao;
        this.entity = sessionEntity;
    }

    @Override
    public final Object call() throws Exception {
        SessionDao sessionDao = this.dao;
        sessionDao.database.beginTransaction();
        try {
            // If insert throws, success is never marked and endTransaction rolls the insert back.
            sessionDao.insertAdapter.insert(this.entity);
            sessionDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            sessionDao.database.endTransaction();
        }
    }
}

/*
 * Applies the common-event DAO's delete-or-update adapter to one event inside a transaction and
 * returns Unit to Kotlin callers.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EventHandleCallable implements Callable {

    public final CommonEventDao dao;
    public final CommonEvent event;

    public EventHandleCallable(CommonEventDao commonEventDao, CommonEvent commonEvent) {
        this.dao = commonEventDao;
        this.event = commonEvent;
    }

    @Override
    public final Object call() throws Exception {
        CommonEventDao commonEventDao = this.dao;
        commonEventDao.database.beginTransaction();
        try {
            // The change commits only if handle returns normally; an exception skips
            // setTransactionSuccessful, so endTransaction rolls it back.
            commonEventDao.deletionOrUpdateAdapter.handle(this.event);
            commonEventDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            commonEventDao.database.endTransaction();
        }
    }
}

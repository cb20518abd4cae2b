/*
 * Inserts one common event in a transaction and returns the new row id to the caller.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

public final class MetaInsertCallable implements Callable {

    public final CommonEventDao dao;
    public final CommonEvent event;

    public MetaInsertCallable(CommonEventDao commonEventDao, CommonEvent commonEvent) {
        this.dao = commonEventDao;
        this.event = commonEvent;
    }

    @Override
    public final Object call() throws Exception {
        CommonEventDao commonEventDao = this.dao;
        commonEventDao.database.beginTransaction();
        try {
            // insertAndReturnId yields the inserted row's id; the id is returned only after the
            // transaction is marked successful, and endTransaction still runs if insertion throws.
            long id = commonEventDao.insertAdapter.insertAndReturnId(this.event);
            commonEventDao.database.setTransactionSuccessful();
            return id;
        } finally {
            commonEventDao.database.endTransaction();
        }
    }
}

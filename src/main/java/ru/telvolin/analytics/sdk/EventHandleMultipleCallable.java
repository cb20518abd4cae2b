/*
 * Applies the common-event DAO's multiple delete-or-update adapter to a list of events inside one
 * transaction, returning Unit to Kotlin callers.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EventHandleMultipleCallable implements Callable {

    public final CommonEventDao dao;
    public final List events;

    public EventHandleMultipleCallable(CommonEventDao commonEventDao, ArrayList arrayList) {
        this.dao = commonEventDao;
        this.events = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        CommonEventDao commonEventDao = this.dao;
        commonEventDao.database.beginTransaction();
        try {
            // All events share one transaction, so a failure on any of them rolls back the changes
            // to the rest as well.
            commonEventDao.multipleDeletionOrUpdateAdapter.handleMultiple(this.events);
            commonEventDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            commonEventDao.database.endTransaction();
        }
    }
}

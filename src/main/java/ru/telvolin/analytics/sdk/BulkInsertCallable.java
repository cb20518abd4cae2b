/*
 * Writes a whole list through the DAO's updateAdapter.handleMultiple inside one transaction and
 * returns Unit. The success mark is set only after handleMultiple returns, so if it throws,
 * endTransaction in finally discards every change from the list, not just part of it.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class BulkInsertCallable implements Callable {
    public final EventDaoImpl database;
    public final List items;

    public BulkInsertCallable(EventDaoImpl eventDaoImpl, ArrayList arrayList) {
        this.database = eventDaoImpl;
        this.items = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        this.database.database.beginTransaction();
        try {
            this.database.updateAdapter.handleMultiple(this.items);
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
        }
    }
}

/*
 * Passes one e-commerce event entity to the DAO's updateAdapter inside a database transaction and
 * returns Unit.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteCallable implements Callable<Unit> {
    public final EcommerceEventEntity entity;
    public final EcommerceEventDao dao;

    public DeleteCallable(EcommerceEventDao ecommerceEventDao, EcommerceEventEntity entity) {
        this.dao = ecommerceEventDao;
        this.entity = entity;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            this.dao.updateAdapter.handle(this.entity);
            // Marked successful only after handle returns; if handle throws, endTransaction in
            // finally rolls the change back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

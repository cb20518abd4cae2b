/*
 * Inserts one e-commerce event entity through the DAO's insert adapter inside a transaction and
 * returns the row id the adapter reports.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

public final class InsertAndReturnIdCallable implements Callable<Long> {
    public final EcommerceEventEntity entity;
    public final EcommerceEventDao dao;

    public InsertAndReturnIdCallable(EcommerceEventDao ecommerceEventDao, EcommerceEventEntity entity) {
        this.dao = ecommerceEventDao;
        this.entity = entity;
    }

    @Override // java.util.concurrent.Callable
    public Long call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            long insertAndReturnId = this.dao.insertAdapter.insertAndReturnId(this.entity);
            // The id is returned only after setTransactionSuccessful; if the insert throws,
            // finally ends the transaction without committing.
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(insertAndReturnId);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

/*
 * Hands a list of e-commerce event entities to the DAO's deleteAdapter in one database
 * transaction, so either every row change in the batch commits or none does.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteMultipleCallable implements Callable<Unit> {
    public final List entities;
    public final EcommerceEventDao dao;

    public DeleteMultipleCallable(EcommerceEventDao ecommerceEventDao, ArrayList list) {
        this.dao = ecommerceEventDao;
        this.entities = list;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            // An empty list gives the transaction nothing to change, and it still commits.
            this.dao.deleteAdapter.handleMultiple(this.entities);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

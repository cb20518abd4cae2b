/*
 * Inserts one SessionWithRemovedEcommerceEntity through the owner's insertAdapter inside a
 * database transaction, and returns Unit for use as a Room callable.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertSessionCallable implements Callable {
    public final FetchedConfigDaoImpl owner;
    public final SessionWithRemovedEcommerceEntity session;

    public InsertSessionCallable(FetchedConfigDaoImpl sessionIndexDaoImpl, SessionWithRemovedEcommerceEntity sessionWithRemovedEcommerceEntity) {
        this.owner = sessionIndexDaoImpl;
        this.session = sessionWithRemovedEcommerceEntity;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.database.beginTransaction();
        try {
            this.owner.insertAdapter.insert(this.session);
            // Success is marked only after insert returns. A throwing insert leaves the
            // transaction unmarked, so endTransaction rolls it back.
            this.owner.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.owner.database.endTransaction();
        }
    }
}

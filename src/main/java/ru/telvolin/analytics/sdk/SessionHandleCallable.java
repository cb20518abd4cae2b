/*
 * Passes one SessionWithRemovedEcommerceEntity to the owner's handler inside a transaction on the
 * owner's database, and returns Unit. Whatever the handler writes commits or rolls back as one
 * unit.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SessionHandleCallable implements Callable {
    public final FetchedConfigDaoImpl owner;
    public final SessionWithRemovedEcommerceEntity session;

    public SessionHandleCallable(FetchedConfigDaoImpl sessionIndexDaoImpl, SessionWithRemovedEcommerceEntity sessionWithRemovedEcommerceEntity) {
        this.owner = sessionIndexDaoImpl;
        this.session = sessionWithRemovedEcommerceEntity;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.database.beginTransaction();
        try {
            this.owner.handler.handle(this.session);
            // This line is reached only if handle returns normally. An exception skips it, and
            // endTransaction then rolls back.
            this.owner.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.owner.database.endTransaction();
        }
    }
}

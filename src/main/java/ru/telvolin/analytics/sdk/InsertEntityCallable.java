/*
 * Inserts one FlowVariants entity through the ConfigDao's activeVariantInserter inside a
 * transaction and returns Unit. An exception from the insert reaches endTransaction without the
 * success mark, so the transaction rolls back and the exception propagates to the caller.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertEntityCallable implements Callable {
    public final ConfigDao database;
    public final FlowVariants entity;

    public InsertEntityCallable(ConfigDao configDao, FlowVariants premiumSubscriptionRouter) {
        this.database = configDao;
        this.entity = premiumSubscriptionRouter;
    }

    @Override
    public final Object call() throws Exception {
        this.database.database.beginTransaction();
        try {
            this.database.activeVariantInserter.insert(this.entity);
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
        }
    }
}

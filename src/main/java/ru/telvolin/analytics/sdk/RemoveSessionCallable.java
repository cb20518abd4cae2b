/*
 * Upserts one FlowKeyValue2 through the ConfigDao's internalMetaInserter inside a transaction and
 * returns Unit. The call writes the row rather than deleting it.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class RemoveSessionCallable implements Callable {
    public final ConfigDao owner;
    public final FlowKeyValue2 session;

    public RemoveSessionCallable(ConfigDao configDao, FlowKeyValue2 flowKeyValue2) {
        this.owner = configDao;
        this.session = flowKeyValue2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // A failing upsert skips setTransactionSuccessful, so endTransaction rolls the write back.
        this.owner.database.beginTransaction();
        try {
            this.owner.internalMetaInserter.upsert(this.session);
            this.owner.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.owner.database.endTransaction();
        }
    }
}

/*
 * Inserts one experiment record through the config DAO inside a database transaction, as a
 * Callable that Room or a coroutine bridge can run.
 */
package ru.telvolin.analytics.sdk;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ConfigInsertCallable implements Callable {

    public final ConfigDao dao;
    public final ExperimentFlow experimentFlow;

    public ConfigInsertCallable(ConfigDao configDao, ExperimentFlow experimentFlow) {
        this.dao = configDao;
        this.experimentFlow = experimentFlow;
    }

    @Override
    public final Object call() throws Exception {
        ConfigDao configDao = this.dao;
        configDao.database.beginTransaction();
        try {
            configDao.experimentInsertAdapter.insert(this.experimentFlow);
            // Marks the insert for commit; if insert throws, this line is skipped and
            // endTransaction rolls the insert back.
            configDao.database.setTransactionSuccessful();
            // Unit.INSTANCE gives Kotlin callers a Unit result.
            return Unit.INSTANCE;
        } finally {
            configDao.database.endTransaction();
        }
    }
}

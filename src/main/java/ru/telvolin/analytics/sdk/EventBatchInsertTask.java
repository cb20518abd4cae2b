/*
 * Inserts a list of entities in one transaction through the config DAO's event adapter, returning
 * Unit to Kotlin callers.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EventBatchInsertTask implements Callable {

    public final ConfigDao dao;
    public final List entities;

    public EventBatchInsertTask(ConfigDao configDao, List list) {
        this.dao = configDao;
        this.entities = list;
    }

    @Override
    public final Object call() throws Exception {
        ConfigDao configDao = this.dao;
        configDao.database.beginTransaction();
        try {
            // If any entity fails, success is never marked and endTransaction undoes the whole
            // list, so no partial list is stored.
            configDao.eventInsertAdapter.insert(this.entities);
            configDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            configDao.database.endTransaction();
        }
    }
}

/*
 * Inserts a list of device rows in one transaction through the config DAO's device adapter.
 */
package ru.telvolin.analytics.sdk;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeviceInsertCallable implements Callable {

    public final ConfigDao dao;
    public final List entities;

    public DeviceInsertCallable(ConfigDao configDao, List list) {
        this.dao = configDao;
        this.entities = list;
    }

    @Override
    public final Object call() throws Exception {
        ConfigDao configDao = this.dao;
        configDao.database.beginTransaction();
        try {
            // The whole list goes in one transaction, so a failure on any row skips
            // setTransactionSuccessful and endTransaction rolls back every row of the list.
            configDao.deviceInsertAdapter.insert(this.entities);
            configDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            configDao.database.endTransaction();
        }
    }
}

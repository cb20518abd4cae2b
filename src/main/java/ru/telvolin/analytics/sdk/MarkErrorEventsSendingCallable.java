/*
 * Sets is_sending to 1 on every error_events row whose id is in the given list, using one UPDATE
 * with a placeholder per id, run inside a transaction.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MarkErrorEventsSendingCallable implements Callable {
    public final EventDaoImpl dao;
    public final List ids;

    public MarkErrorEventsSendingCallable(EventDaoImpl eventDaoImpl, ArrayList arrayList) {
        this.dao = eventDaoImpl;
        this.ids = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE error_events SET is_sending = 1 where id IN (");
        // With three ids the SQL ends in where id IN (?,?,?), and the loop below must bind exactly
        // that many values.
        StringUtil.appendPlaceholders(builder, this.ids.size());
        builder.append(")");
        String sql = builder.toString();
        EventDaoImpl eventDao = this.dao;
        // The first id goes to bind index 1, because SQLite parameters are numbered from 1.
        int i = 1;
        SupportSQLiteStatement statement = eventDao.database.compileStatement(sql);
        Iterator it = this.ids.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            // A null id is bound as NULL, and NULL never satisfies the IN test, so it updates
            // nothing.
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        eventDao.database.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // update back.
            statement.executeUpdateDelete();
            eventDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            eventDao.database.endTransaction();
        }
    }
}

/*
 * Marks a batch of common_events rows as being sent by setting is_sending to 1 for every listed
 * id, using one UPDATE run inside a transaction.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MarkCommonEventsSendingCallable implements Callable {
    public final CommonEventDao dao;
    public final List ids;

    public MarkCommonEventsSendingCallable(CommonEventDao commonEventDao, ArrayList arrayList) {
        this.dao = commonEventDao;
        this.ids = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE common_events SET is_sending = 1 where id IN (");
        // The IN list gets one "?" per id; with two ids the SQL becomes UPDATE common_events SET
        // is_sending = 1 where id IN (?,?).
        StringUtil.appendPlaceholders(builder, this.ids.size());
        builder.append(")");
        String sql = builder.toString();
        // Bind indexes are 1-based, so i starts at 1 and moves up once per id, which keeps each id
        // lined up with its placeholder.
        int i = 1;
        SupportSQLiteStatement statement = this.dao.database.compileStatement(sql);
        Iterator it = this.ids.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            if (l == null) {
                // A null id is bound as NULL, which matches no row in an IN test.
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.dao.database.beginTransaction();
        try {
            // If the update throws, the transaction ends without being marked successful and no
            // row changes.
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

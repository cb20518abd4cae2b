/*
 * Deletes a batch of common_events rows by id with one statement: it builds an IN list with one
 * placeholder per id, binds the ids in order and runs the delete in a transaction.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteCommonEventsCallable implements Callable {
    public final CommonEventDao dao;
    public final List ids;

    public DeleteCommonEventsCallable(CommonEventDao commonEventDao, ArrayList arrayList) {
        this.dao = commonEventDao;
        this.ids = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM common_events WHERE id IN (");
        // Writes one "?" per id, separated by commas; for ids [4, 7, 9] the SQL becomes DELETE
        // FROM common_events WHERE id IN (?,?,?).
        StringUtil.appendPlaceholders(builder, this.ids.size());
        builder.append(")");
        String sql = builder.toString();
        // SQLite bind indexes start at 1, so the first id goes to index 1 and the last to index
        // ids.size().
        int i = 1;
        SupportSQLiteStatement statement = this.dao.database.compileStatement(sql);
        Iterator it = this.ids.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            if (l == null) {
                // A null id is bound as NULL, and id IN (NULL) is never true, so that entry
                // deletes nothing.
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

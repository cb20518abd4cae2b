/*
 * Deletes the error_events rows whose ids appear in a given list. It builds an IN clause with one
 * placeholder per id, binds the ids and runs the delete inside a transaction.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteErrorEventsCallable implements Callable {
    public final EventDaoImpl dao;
    public final List ids;

    public DeleteErrorEventsCallable(EventDaoImpl dao, ArrayList ids) {
        this.dao = dao;
        this.ids = ids;
    }

    @Override
    public final Object call() throws Exception {
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM error_events WHERE id IN (");
        final int size = this.ids.size();
        // Adds one placeholder per id; for example, three ids give "DELETE FROM error_events WHERE
        // id IN (?,?,?)".
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        final String string = builder.toString();
        final SupportSQLiteStatement sqliteStatement = this.dao.database.compileStatement(string);
        // SQLite argument indexes start at 1.
        int i = 1;
        for (final Long next : (List<Long>) this.ids) {
            // A null entry binds NULL, which matches no id.
            if (next == null) {
                sqliteStatement.bindNull(i);
            } else {
                sqliteStatement.bindLong(i, next);
            }
            i++;
        }
        // endTransaction in the finally block rolls the delete back if executeUpdateDelete throws,
        // because setTransactionSuccessful is then skipped.
        this.dao.database.beginTransaction();
        try {
            sqliteStatement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            // Returns Unit so the result fits the Kotlin caller's expected type.
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

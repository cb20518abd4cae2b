/*
 * Deletes the ecommerce_events rows whose id is in a given list. It builds an IN clause with one
 * placeholder per id and runs the delete in one transaction.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteEventsByIdCallable implements Callable {
    public final EcommerceEventDao database;
    public final List ids;

    public DeleteEventsByIdCallable(EcommerceEventDao ecommerceEventDao, ArrayList arrayList) {
        this.database = ecommerceEventDao;
        this.ids = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        // For three ids the SQL is "DELETE FROM ecommerce_events WHERE id IN (?,?,?)". The number
        // of placeholders always equals ids.size().
        StringBuilder sbB = StringUtil.newStringBuilder();
        sbB.append("DELETE FROM ecommerce_events WHERE id IN (");
        StringUtil.appendPlaceholders(sbB, this.ids.size());
        sbB.append(")");
        String string = sbB.toString();
        SupportSQLiteStatement sqliteStatementCompileStatement = this.database.database.compileStatement(string);
        // SQLite parameters are 1-based, so binding starts at 1 and advances once per id, which
        // keeps each id aligned with its placeholder. A null id is bound as NULL, which matches no
        // row.
        int i = 1;
        for (Long l : (List<Long>) this.ids) {
            if (l == null) {
                sqliteStatementCompileStatement.bindNull(i);
            } else {
                sqliteStatementCompileStatement.bindLong(i, l);
            }
            i++;
        }
        this.database.database.beginTransaction();
        try {
            sqliteStatementCompileStatement.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
        }
    }
}

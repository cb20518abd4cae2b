/*
 * Sets is_sending to 1 on each ecommerce_events row whose id is in the given list, in one
 * transaction, and returns Unit. The SQL is built on every call with one placeholder per id, then
 * compiled and bound, and only after that is the transaction opened.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MarkSendingCallable implements Callable {
    public final EcommerceEventDao database;
    public final List ids;

    public MarkSendingCallable(EcommerceEventDao ecommerceEventDao, ArrayList arrayList) {
        this.database = ecommerceEventDao;
        this.ids = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("UPDATE ecommerce_events SET is_sending = 1 where id IN (");
        int size = this.ids.size();
        // For three ids, the text becomes UPDATE ecommerce_events SET is_sending = 1 where id IN
        // (?,?,?), so the placeholder count always equals the list size.
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.database.database.compileStatement(newStringBuilder.toString());
        int i = 1;
        // Binding is 1-based and follows list order. A null element binds NULL, which never equals
        // an id under SQL comparison, so that entry updates no row.
        for (Long next : (List<Long>) this.ids) {
            if (next == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, next.longValue());
            }
            i++;
        }
        this.database.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
        }
    }
}

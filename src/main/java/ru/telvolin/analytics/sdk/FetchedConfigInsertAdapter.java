/*
 * Room insertion adapter that writes a FlowParam as one row of fetched_config, with columns
 * flowId, key and value in that order. INSERT OR REPLACE makes a row that clashes with an existing
 * one on a unique or primary key replace that row instead of failing.
 */
package ru.telvolin.analytics.sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class FetchedConfigInsertAdapter extends EntityInsertionAdapter {
    public FetchedConfigInsertAdapter(AnalyticsDatabase analyticsDatabase) {
        super(analyticsDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `fetched_config` (`flowId`,`key`,`value`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // Each of the three string fields binds to its 1-based slot, and a null field binds SQL
        // NULL rather than throwing; for example, a FlowParam with a null value stores NULL in the
        // value column.
        FlowParam flowParam = (FlowParam) obj;
        String str = flowParam.flowId;
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        String str2 = flowParam.key;
        if (str2 == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str2);
        }
        String str3 = flowParam.value;
        if (str3 == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, str3);
        }
    }
}

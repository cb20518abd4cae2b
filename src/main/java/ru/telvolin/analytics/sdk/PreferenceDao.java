/*
 * Room-backed preference store for one settings row: savePreference writes a DbSettingsEntity
 * through CoroutinesRoom as a suspend call, and getPreference reads the first row of the
 * preference table synchronously on the calling thread. Both use the one RoomDatabase held in
 * database.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class PreferenceDao implements PreferenceStore {
    public final RoomDatabase database;
    public final PreferenceInsertAdapter insertAdapter;

    public PreferenceDao(AnalyticsDatabase database) {
        this.database = database;
        this.insertAdapter = new PreferenceInsertAdapter(database);
        new PreferenceUpdateAdapter(database);
        new PreferenceDeleteQuery(database);
    }

    @Override // ru.telvolin.analytics.sdk.PreferenceStore
    public Object savePreference(final DbSettingsEntity entity, Continuation<? super Unit> continuation) {
        // The true argument tells CoroutinesRoom the block runs in a transaction, so Room runs it
        // on its transaction dispatcher and hands the result back through the continuation.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                PreferenceInsertAdapter preferenceInsertAdapter;
                PreferenceDao.this.database.beginTransaction();
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls the write back.
                try {
                    preferenceInsertAdapter = PreferenceDao.this.insertAdapter;
                    preferenceInsertAdapter.insert(entity);
                    PreferenceDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PreferenceDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // ru.telvolin.analytics.sdk.PreferenceStore
    public DbSettingsEntity getPreference() {
        String string = null;
        // LIMIT 1 with no ORDER BY means that, if several rows exist, SQLite picks which one is
        // returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM preference LIMIT 1", 0);
        // Room's guard against a blocking query from inside a suspending transaction; it throws in
        // that case before any query runs.
        this.database.assertNotSuspendingTransaction();
        Cursor queryResult = DBUtil.query(this.database, acquire, false, null);
        try {
            int column_id = CursorUtil.getColumnIndexOrThrow(queryResult, "id");
            int column_cookieMatchingMaId = CursorUtil.getColumnIndexOrThrow(queryResult, "cookieMatchingMaId");
            DbSettingsEntity dbSettingsEntity = null;
            // Returns null when the table is empty; a NULL cookieMatchingMaId becomes a null field
            // rather than an error.
            if (queryResult.moveToFirst()) {
                long id = queryResult.getLong(column_id);
                if (!queryResult.isNull(column_cookieMatchingMaId)) {
                    string = queryResult.getString(column_cookieMatchingMaId);
                }
                dbSettingsEntity = new DbSettingsEntity(id, string);
            }
            return dbSettingsEntity;
        } finally {
            // The cursor is closed and the pooled query released in finally, so both happen even
            // if reading a column throws.
            queryResult.close();
            acquire.release();
        }
    }
}

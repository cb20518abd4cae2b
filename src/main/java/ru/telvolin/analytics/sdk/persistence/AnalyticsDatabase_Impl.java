/*
 * Defines the SQLite schema of an analytics store on top of Room. It has fourteen tables: a
 * session table, a preference row, three BLOB event tables with attempt and sending columns, two
 * per-session removal-count tables, four config tables keyed by flow, two variant tables and
 * request block deadlines. createOpenHelper wires a RoomOpenHelper delegate that creates, drops
 * and validates those tables and forwards create and open events to registered callbacks.
 * createInvalidationTracker and clearAllTables name the same fourteen tables, so a table change
 * must be mirrored in all five lists. Nine accessors each lazily build one DAO object per database
 * instance, shared by every caller.
 */
package ru.telvolin.analytics.sdk.persistence;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.telvolin.analytics.sdk.ActiveVariantsDao;
import ru.telvolin.analytics.sdk.AnalyticsDao;
import ru.telvolin.analytics.sdk.BlockedRequestDaoImpl;
import ru.telvolin.analytics.sdk.CommonEventDao;
import ru.telvolin.analytics.sdk.ConfigDao;
import ru.telvolin.analytics.sdk.ConfigHolder;
import ru.telvolin.analytics.sdk.ConfigLoader;
import ru.telvolin.analytics.sdk.ConfigStorage;
import ru.telvolin.analytics.sdk.EcommerceEventDao;
import ru.telvolin.analytics.sdk.EventDaoImpl;
import ru.telvolin.analytics.sdk.EventStorage2;
import ru.telvolin.analytics.sdk.FetchedConfigDao;
import ru.telvolin.analytics.sdk.FetchedConfigDaoImpl;
import ru.telvolin.analytics.sdk.KeyValueStore;
import ru.telvolin.analytics.sdk.PreferenceDao;
import ru.telvolin.analytics.sdk.PreferenceStore;
import ru.telvolin.analytics.sdk.SessionDao;
import ru.telvolin.analytics.sdk.SessionRemovedEventDao;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

/**
 * Concrete database whose open helper, invalidation tracker, table wipe and DAO accessors all
 * refer to one fixed set of fourteen table names, alongside the identity hash written into
 * room_master_table.
 */
public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {

    /**
     * Cached DAO objects, each created at most once and then reused. They are volatile so a thread
     * that reads a non-null reference outside the lock also sees a fully built object. Each field
     * is written only by the accessor that constructs its type, for example sessionDao by
     * analyticsDao() and defaultConfigDao by keyValueStore().
     */
    public volatile ConfigDao sessionDao;
    public volatile PreferenceDao sessionDao2;
    public volatile CommonEventDao fetchedVariantsDao;
    public volatile SessionDao errorEventDao;
    public volatile EventDaoImpl preferenceDao;
    public volatile EcommerceEventDao sessionWithRemovedDao;
    public volatile BlockedRequestDaoImpl defaultConfigDao;
    public volatile FetchedConfigDaoImpl fetchedConfigDao;
    public volatile SessionRemovedEventDao activeVariantsDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration appConfig) {
        // The delegate's integer is the schema version handed to RoomOpenHelper. The first of the
        // two strings after the delegate is the identity hash, and it must equal the one that
        // createAllTables writes into room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(appConfig, new RoomOpenHelper.Delegate(41) {
            // Lays out all fourteen tables plus the bookkeeping table on a fresh file, and again
            // after dropAllTables during a destructive migration; IF NOT EXISTS makes each
            // statement harmless when the table is already there.
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Rows are keyed on sessionIndex, so writing a second row with the same index
                // conflicts with the first instead of adding a row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`sessionIndex` INTEGER NOT NULL, `sessionCountForDevice` INTEGER NOT NULL, PRIMARY KEY(`sessionIndex`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `preference` (`id` INTEGER NOT NULL, `cookieMatchingMaId` TEXT, PRIMARY KEY(`id`))");
                // The event tables share one shape: a non-null BLOB payload, an AUTOINCREMENT id
                // that SQLite never reuses even after deletes, so ids keep rising in insertion
                // order, and two non-null INTEGER columns. error_events and ecommerce_events
                // repeat this layout and must stay identical to the column maps in
                // onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `common_events` (`event` BLOB NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attempt_number` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `error_events` (`event` BLOB NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attempt_number` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL)");
                // sessionIndex is the auto-increment key here, while sessionId is a separate
                // non-null text column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `session_with_removed_event` (`sessionId` TEXT NOT NULL, `sessionIndex` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `countRemoved` INTEGER NOT NULL)");
                // The two unique indexes make both sessionIndex and sessionId unique, so a second
                // row with an existing sessionId fails the constraint unless the insert carries a
                // conflict clause such as REPLACE. The validator expects exactly these index
                // names, columns and ASC order.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_with_removed_event_sessionIndex` ON `session_with_removed_event` (`sessionIndex`)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_with_removed_event_sessionId` ON `session_with_removed_event` (`sessionId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ecommerce_events` (`event` BLOB NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attempt_number` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `session_with_removed_ecommerce` (`sessionId` TEXT NOT NULL, `sessionIndex` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `countRemoved` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_with_removed_ecommerce_sessionIndex` ON `session_with_removed_ecommerce` (`sessionIndex`)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_with_removed_ecommerce_sessionId` ON `session_with_removed_ecommerce` (`sessionId`)");
                // The four config tables share a composite key (flowId, key). For example
                // ('f1','a') and ('f2','a') can coexist, but a second ('f1','a') collides with the
                // first. All three columns are non-null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fetched_config` (`flowId` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`flowId`, `key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `default_config` (`flowId` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`flowId`, `key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `active_config` (`flowId` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`flowId`, `key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `internal_meta_data` (`flowId` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`flowId`, `key`))");
                // Both variant tables hold at most one variants text per flowId.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fetched_variants` (`flowId` TEXT NOT NULL, `variants` TEXT NOT NULL, PRIMARY KEY(`flowId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `active_variants` (`flowId` TEXT NOT NULL, `variants` TEXT NOT NULL, PRIMARY KEY(`flowId`))");
                // One row per requestKey with a non-null INTEGER blockUntil; writing the same key
                // again conflicts with its existing row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_requests` (`requestKey` TEXT NOT NULL, `blockUntil` INTEGER NOT NULL, PRIMARY KEY(`requestKey`))");
                // Bookkeeping table that Room reads at open to learn which schema the file was
                // written with. It is not one of the fourteen data tables, so it is not dropped,
                // tracked or cleared below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under a fixed id however often this runs.
                // If this hash and the one passed to the RoomOpenHelper constructor differ, a
                // later open treats the file as a different schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5997c8fe4dd04cbb4e727961962dada')");
            }

            // Removes the fourteen data tables but leaves room_master_table, then tells each
            // registered callback that a destructive migration happened. IF EXISTS lets it run on
            // a partly built file without failing.
            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `session`");
                _db.execSQL("DROP TABLE IF EXISTS `preference`");
                _db.execSQL("DROP TABLE IF EXISTS `common_events`");
                _db.execSQL("DROP TABLE IF EXISTS `error_events`");
                _db.execSQL("DROP TABLE IF EXISTS `session_with_removed_event`");
                _db.execSQL("DROP TABLE IF EXISTS `ecommerce_events`");
                _db.execSQL("DROP TABLE IF EXISTS `session_with_removed_ecommerce`");
                _db.execSQL("DROP TABLE IF EXISTS `fetched_config`");
                _db.execSQL("DROP TABLE IF EXISTS `default_config`");
                _db.execSQL("DROP TABLE IF EXISTS `active_config`");
                _db.execSQL("DROP TABLE IF EXISTS `internal_meta_data`");
                _db.execSQL("DROP TABLE IF EXISTS `fetched_variants`");
                _db.execSQL("DROP TABLE IF EXISTS `active_variants`");
                _db.execSQL("DROP TABLE IF EXISTS `blocked_requests`");
                // mCallbacks, inherited from RoomDatabase, is null when no callbacks were
                // registered. Iterating by index over the cached size calls each callback once, in
                // registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Adds no schema work of its own. RoomOpenHelper calls it after createAllTables has
            // built the tables on a new file, and it only forwards the event to callbacks.
            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The handle must be stored before the tracker is set up and before callbacks run,
                // so anything they trigger through this database finds an open connection.
                mDatabase = _db;
                // Prepares change tracking on this connection for the tables named in
                // createInvalidationTracker. Without it, observers of those tables would get no
                // notifications.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before any migration step; the library call removes FTS sync triggers. This
            // schema declares no FTS tables.
            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty because the schema declares no FTS tables whose triggers would need
            // rebuilding after a migration.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            // Builds the expected description of each table and compares it with what
            // TableInfo.read finds in the file, in the same order as createAllTables. It returns
            // at the first mismatch with a message naming the table and entity class. It reports
            // success only after all fourteen tables match, and RoomOpenHelper turns a false
            // result into an error instead of opening the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsSession =
                        new HashMap<String, TableInfo.Column>(2);
                // Column arguments are name, declared type, not-null flag, position in the primary
                // key (0 means not in it), default value and a source marker. Here sessionIndex is
                // key position 1, the only key column.
                _columnsSession.put("sessionIndex", new TableInfo.Column("sessionIndex", "INTEGER",
                        true, 1, null, 1));
                _columnsSession.put("sessionCountForDevice",
                        new TableInfo.Column("sessionCountForDevice", "INTEGER", true, 0, null,
                                1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSession =
                        new HashSet<TableInfo.ForeignKey>(0);
                // Empty sets mean the live table must read back with no foreign keys or indices
                // either, since the comparison covers these as well as columns.
                final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSession = new TableInfo("session", _columnsSession,
                        _foreignKeysSession, _indicesSession);
                // Reads the live table's columns, foreign keys and indices from the open file. A
                // missing table yields a description with no columns, which cannot equal the
                // expected one.
                final TableInfo _existingSession = TableInfo.read(_db, "session");
                if (!_infoSession.equals(_existingSession)) {
                    // The message gives the table and entity class, then the Expected and Found
                    // descriptions one after the other. This is what shows up when the file and
                    // this code disagree.
                    return new RoomOpenHelper.ValidationResult(false,
                            "session(ru.telvolin.analytics.sdk.session.data.entities.SessionEntity).\n"
                                    + " Expected:\n" + _infoSession + "\n" + " Found:\n" + _existingSession);
                }
                final HashMap<String, TableInfo.Column> _columnsPreference =
                        new HashMap<String, TableInfo.Column>(2);
                _columnsPreference.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null,
                        1));
                // cookieMatchingMaId is the only nullable column in the schema, so its not-null
                // flag is false. Declaring it NOT NULL in createAllTables without changing this
                // flag would fail validation.
                _columnsPreference.put("cookieMatchingMaId",
                        new TableInfo.Column("cookieMatchingMaId", "TEXT", false, 0, null,
                                1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPreference =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPreference = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPreference = new TableInfo("preference", _columnsPreference,
                        _foreignKeysPreference, _indicesPreference);
                final TableInfo _existingPreference = TableInfo.read(_db, "preference");
                if (!_infoPreference.equals(_existingPreference)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "preference(ru.telvolin.analytics.sdk.persistence.dbsettings.DbSettingsEntity).\n"
                                    + " Expected:\n" + _infoPreference + "\n" + " Found:\n" + _existingPreference);
                }
                final HashMap<String, TableInfo.Column> _columnsCommonEvents =
                        new HashMap<String, TableInfo.Column>(4);
                _columnsCommonEvents.put("event", new TableInfo.Column("event", "BLOB", true, 0, null,
                        1));
                // id is key position 1 while event, attempt_number and is_sending are 0. The same
                // pattern repeats for error_events and ecommerce_events below.
                _columnsCommonEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null,
                        1));
                _columnsCommonEvents.put("attempt_number",
                        new TableInfo.Column("attempt_number", "INTEGER", true, 0, null,
                                1));
                _columnsCommonEvents.put("is_sending", new TableInfo.Column("is_sending", "INTEGER",
                        true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommonEvents =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCommonEvents =
                        new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCommonEvents = new TableInfo("common_events",
                        _columnsCommonEvents, _foreignKeysCommonEvents, _indicesCommonEvents);
                final TableInfo _existingCommonEvents = TableInfo.read(_db, "common_events");
                if (!_infoCommonEvents.equals(_existingCommonEvents)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "common_events(ru.telvolin.analytics.sdk.emitter.database.entities.CommonEventEntity).\n"
                                    + " Expected:\n" + _infoCommonEvents + "\n" + " Found:\n" + _existingCommonEvents);
                }
                final HashMap<String, TableInfo.Column> _columnsErrorEvents =
                        new HashMap<String, TableInfo.Column>(4);
                _columnsErrorEvents.put("event", new TableInfo.Column("event", "BLOB", true, 0, null,
                        1));
                _columnsErrorEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null,
                        1));
                _columnsErrorEvents.put("attempt_number",
                        new TableInfo.Column("attempt_number", "INTEGER", true, 0, null,
                                1));
                _columnsErrorEvents.put("is_sending", new TableInfo.Column("is_sending", "INTEGER",
                        true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysErrorEvents =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesErrorEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoErrorEvents = new TableInfo("error_events", _columnsErrorEvents,
                        _foreignKeysErrorEvents, _indicesErrorEvents);
                final TableInfo _existingErrorEvents = TableInfo.read(_db, "error_events");
                if (!_infoErrorEvents.equals(_existingErrorEvents)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "error_events(ru.telvolin.analytics.sdk.emitter.database.entities.ErrorEventEntity).\n"
                                    + " Expected:\n" + _infoErrorEvents + "\n" + " Found:\n" + _existingErrorEvents);
                }
                final HashMap<String, TableInfo.Column> _columnsSessionWithRemovedEvent =
                        new HashMap<String, TableInfo.Column>(3);
                _columnsSessionWithRemovedEvent.put("sessionId",
                        new TableInfo.Column("sessionId", "TEXT", true, 0, null,
                                1));
                // sessionIndex is the key column; sessionId and countRemoved are ordinary non-null
                // columns.
                _columnsSessionWithRemovedEvent.put("sessionIndex",
                        new TableInfo.Column("sessionIndex", "INTEGER", true, 1, null,
                                1));
                _columnsSessionWithRemovedEvent.put("countRemoved",
                        new TableInfo.Column("countRemoved", "INTEGER", true, 0, null,
                                1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSessionWithRemovedEvent =
                        new HashSet<TableInfo.ForeignKey>(0);
                // Unlike most tables, this one expects two indexes. Each TableInfo.Index must
                // match the live index by name, uniqueness, column list and order list, so
                // renaming an index in createAllTables alone breaks validation.
                final HashSet<TableInfo.Index> _indicesSessionWithRemovedEvent =
                        new HashSet<TableInfo.Index>(2);
                _indicesSessionWithRemovedEvent.add(new TableInfo.Index(
                        "index_session_with_removed_event_sessionIndex", true,
                        Arrays.asList("sessionIndex"), Arrays.asList("ASC")));
                _indicesSessionWithRemovedEvent.add(new TableInfo.Index(
                        "index_session_with_removed_event_sessionId", true,
                        Arrays.asList("sessionId"), Arrays.asList("ASC")));
                final TableInfo _infoSessionWithRemovedEvent = new TableInfo(
                        "session_with_removed_event", _columnsSessionWithRemovedEvent,
                        _foreignKeysSessionWithRemovedEvent, _indicesSessionWithRemovedEvent);
                final TableInfo _existingSessionWithRemovedEvent = TableInfo.read(_db,
                        "session_with_removed_event");
                if (!_infoSessionWithRemovedEvent.equals(_existingSessionWithRemovedEvent)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "session_with_removed_event(ru.telvolin.analytics.sdk.session.data.entities.SessionWithRemovedEventEntity).\n"
                                    + " Expected:\n" + _infoSessionWithRemovedEvent + "\n" + " Found:\n" + _existingSessionWithRemovedEvent);
                }
                final HashMap<String, TableInfo.Column> _columnsEcommerceEvents =
                        new HashMap<String, TableInfo.Column>(4);
                _columnsEcommerceEvents.put("event", new TableInfo.Column("event", "BLOB", true, 0,
                        null, 1));
                _columnsEcommerceEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1,
                        null, 1));
                _columnsEcommerceEvents.put("attempt_number",
                        new TableInfo.Column("attempt_number", "INTEGER", true, 0, null,
                                1));
                _columnsEcommerceEvents.put("is_sending", new TableInfo.Column("is_sending",
                        "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEcommerceEvents =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEcommerceEvents =
                        new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEcommerceEvents = new TableInfo("ecommerce_events",
                        _columnsEcommerceEvents, _foreignKeysEcommerceEvents,
                        _indicesEcommerceEvents);
                final TableInfo _existingEcommerceEvents = TableInfo.read(_db, "ecommerce_events");
                if (!_infoEcommerceEvents.equals(_existingEcommerceEvents)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "ecommerce_events(ru.telvolin.analytics.sdk.emitter.database.entities.EcommerceEventEntity).\n"
                                    + " Expected:\n" + _infoEcommerceEvents + "\n" + " Found:\n" + _existingEcommerceEvents);
                }
                // Same expected layout as session_with_removed_event, checked separately under its
                // own table and index names.
                final HashMap<String, TableInfo.Column> _columnsSessionWithRemovedEcommerce =
                        new HashMap<String, TableInfo.Column>(3);
                _columnsSessionWithRemovedEcommerce.put("sessionId",
                        new TableInfo.Column("sessionId", "TEXT", true, 0, null,
                                1));
                _columnsSessionWithRemovedEcommerce.put("sessionIndex",
                        new TableInfo.Column("sessionIndex", "INTEGER", true, 1, null,
                                1));
                _columnsSessionWithRemovedEcommerce.put("countRemoved",
                        new TableInfo.Column("countRemoved", "INTEGER", true, 0, null,
                                1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSessionWithRemovedEcommerce =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSessionWithRemovedEcommerce =
                        new HashSet<TableInfo.Index>(2);
                _indicesSessionWithRemovedEcommerce.add(new TableInfo.Index(
                        "index_session_with_removed_ecommerce_sessionIndex", true,
                        Arrays.asList("sessionIndex"), Arrays.asList("ASC")));
                _indicesSessionWithRemovedEcommerce.add(new TableInfo.Index(
                        "index_session_with_removed_ecommerce_sessionId", true,
                        Arrays.asList("sessionId"), Arrays.asList("ASC")));
                final TableInfo _infoSessionWithRemovedEcommerce = new TableInfo(
                        "session_with_removed_ecommerce", _columnsSessionWithRemovedEcommerce,
                        _foreignKeysSessionWithRemovedEcommerce,
                        _indicesSessionWithRemovedEcommerce);
                final TableInfo _existingSessionWithRemovedEcommerce = TableInfo.read(_db,
                        "session_with_removed_ecommerce");
                if (!_infoSessionWithRemovedEcommerce.equals(_existingSessionWithRemovedEcommerce)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "session_with_removed_ecommerce(ru.telvolin.analytics.sdk.session.data.entities.SessionWithRemovedEcommerceEntity).\n"
                                    + " Expected:\n" + _infoSessionWithRemovedEcommerce + "\n" + " Found:\n" + _existingSessionWithRemovedEcommerce);
                }
                final HashMap<String, TableInfo.Column> _columnsFetchedConfig =
                        new HashMap<String, TableInfo.Column>(3);
                // flowId and key take key positions 1 and 2, matching PRIMARY KEY(`flowId`,
                // `key`). Swapping them in either place changes the key order and fails the
                // comparison.
                _columnsFetchedConfig.put("flowId", new TableInfo.Column("flowId", "TEXT", true, 1,
                        null, 1));
                _columnsFetchedConfig.put("key", new TableInfo.Column("key", "TEXT", true, 2, null,
                        1));
                _columnsFetchedConfig.put("value", new TableInfo.Column("value", "TEXT", true, 0,
                        null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFetchedConfig =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFetchedConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFetchedConfig = new TableInfo("fetched_config",
                        _columnsFetchedConfig, _foreignKeysFetchedConfig, _indicesFetchedConfig);
                final TableInfo _existingFetchedConfig = TableInfo.read(_db, "fetched_config");
                if (!_infoFetchedConfig.equals(_existingFetchedConfig)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "fetched_config(ru.telvolin.analytics.sdk.remoteconfig.data.entities.FetchedConfigEntity).\n"
                                    + " Expected:\n" + _infoFetchedConfig + "\n" + " Found:\n" + _existingFetchedConfig);
                }
                // default_config, active_config and internal_meta_data repeat the fetched_config
                // description under their own names.
                final HashMap<String, TableInfo.Column> _columnsDefaultConfig =
                        new HashMap<String, TableInfo.Column>(3);
                _columnsDefaultConfig.put("flowId", new TableInfo.Column("flowId", "TEXT", true, 1,
                        null, 1));
                _columnsDefaultConfig.put("key", new TableInfo.Column("key", "TEXT", true, 2, null,
                        1));
                _columnsDefaultConfig.put("value", new TableInfo.Column("value", "TEXT", true, 0,
                        null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDefaultConfig =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDefaultConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDefaultConfig = new TableInfo("default_config",
                        _columnsDefaultConfig, _foreignKeysDefaultConfig, _indicesDefaultConfig);
                final TableInfo _existingDefaultConfig = TableInfo.read(_db, "default_config");
                if (!_infoDefaultConfig.equals(_existingDefaultConfig)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "default_config(ru.telvolin.analytics.sdk.remoteconfig.data.entities.DefaultConfigEntity).\n"
                                    + " Expected:\n" + _infoDefaultConfig + "\n" + " Found:\n" + _existingDefaultConfig);
                }
                final HashMap<String, TableInfo.Column> _columnsActiveConfig =
                        new HashMap<String, TableInfo.Column>(3);
                _columnsActiveConfig.put("flowId", new TableInfo.Column("flowId", "TEXT", true, 1,
                        null, 1));
                _columnsActiveConfig.put("key", new TableInfo.Column("key", "TEXT", true, 2, null,
                        1));
                _columnsActiveConfig.put("value", new TableInfo.Column("value", "TEXT", true, 0,
                        null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActiveConfig =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActiveConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoActiveConfig = new TableInfo("active_config",
                        _columnsActiveConfig, _foreignKeysActiveConfig, _indicesActiveConfig);
                final TableInfo _existingActiveConfig = TableInfo.read(_db, "active_config");
                if (!_infoActiveConfig.equals(_existingActiveConfig)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "active_config(ru.telvolin.analytics.sdk.remoteconfig.data.entities.ActiveConfigEntity).\n"
                                    + " Expected:\n" + _infoActiveConfig + "\n" + " Found:\n" + _existingActiveConfig);
                }
                final HashMap<String, TableInfo.Column> _columnsInternalMetaData =
                        new HashMap<String, TableInfo.Column>(3);
                _columnsInternalMetaData.put("flowId", new TableInfo.Column("flowId", "TEXT", true,
                        1, null, 1));
                _columnsInternalMetaData.put("key", new TableInfo.Column("key", "TEXT", true, 2,
                        null, 1));
                _columnsInternalMetaData.put("value", new TableInfo.Column("value", "TEXT", true, 0,
                        null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInternalMetaData =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInternalMetaData =
                        new HashSet<TableInfo.Index>(0);
                final TableInfo _infoInternalMetaData = new TableInfo("internal_meta_data",
                        _columnsInternalMetaData, _foreignKeysInternalMetaData, _indicesInternalMetaData);
                final TableInfo _existingInternalMetaData = TableInfo.read(_db, "internal_meta_data");
                if (!_infoInternalMetaData.equals(_existingInternalMetaData)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "internal_meta_data(ru.telvolin.analytics.sdk.remoteconfig.data.entities.RemoteConfigInternalMetaData).\n"
                                    + " Expected:\n" + _infoInternalMetaData + "\n" + " Found:\n" + _existingInternalMetaData);
                }
                // Single-column key: flowId is position 1 and variants is 0; active_variants below
                // has the same shape.
                final HashMap<String, TableInfo.Column> _columnsFetchedVariants =
                        new HashMap<String, TableInfo.Column>(2);
                _columnsFetchedVariants.put("flowId", new TableInfo.Column("flowId", "TEXT", true, 1,
                        null, 1));
                _columnsFetchedVariants.put("variants", new TableInfo.Column("variants", "TEXT", true,
                        0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFetchedVariants =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFetchedVariants =
                        new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFetchedVariants = new TableInfo("fetched_variants",
                        _columnsFetchedVariants, _foreignKeysFetchedVariants, _indicesFetchedVariants);
                final TableInfo _existingFetchedVariants = TableInfo.read(_db, "fetched_variants");
                if (!_infoFetchedVariants.equals(_existingFetchedVariants)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "fetched_variants(ru.telvolin.analytics.sdk.remoteconfig.data.entities.FetchedVariantsEntity).\n"
                                    + " Expected:\n" + _infoFetchedVariants + "\n" + " Found:\n" + _existingFetchedVariants);
                }
                final HashMap<String, TableInfo.Column> _columnsActiveVariants =
                        new HashMap<String, TableInfo.Column>(2);
                _columnsActiveVariants.put("flowId", new TableInfo.Column("flowId", "TEXT", true, 1,
                        null, 1));
                _columnsActiveVariants.put("variants", new TableInfo.Column("variants", "TEXT", true,
                        0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActiveVariants =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActiveVariants =
                        new HashSet<TableInfo.Index>(0);
                final TableInfo _infoActiveVariants = new TableInfo("active_variants",
                        _columnsActiveVariants, _foreignKeysActiveVariants, _indicesActiveVariants);
                final TableInfo _existingActiveVariants = TableInfo.read(_db, "active_variants");
                if (!_infoActiveVariants.equals(_existingActiveVariants)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "active_variants(ru.telvolin.analytics.sdk.remoteconfig.data.entities.ActiveVariantsEntity).\n"
                                    + " Expected:\n" + _infoActiveVariants + "\n" + " Found:\n" + _existingActiveVariants);
                }
                // Last table checked; requestKey alone forms the key.
                final HashMap<String, TableInfo.Column> _columnsBlockedRequests =
                        new HashMap<String, TableInfo.Column>(2);
                _columnsBlockedRequests.put("requestKey", new TableInfo.Column("requestKey", "TEXT",
                        true, 1, null, 1));
                _columnsBlockedRequests.put("blockUntil", new TableInfo.Column("blockUntil", "INTEGER",
                        true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedRequests =
                        new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBlockedRequests =
                        new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBlockedRequests = new TableInfo("blocked_requests",
                        _columnsBlockedRequests, _foreignKeysBlockedRequests, _indicesBlockedRequests);
                final TableInfo _existingBlockedRequests = TableInfo.read(_db, "blocked_requests");
                if (!_infoBlockedRequests.equals(_existingBlockedRequests)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "blocked_requests(ru.telvolin.analytics.sdk.network.blockerrequest.entity.BlockedRequest).\n"
                                    + " Expected:\n" + _infoBlockedRequests + "\n" + " Found:\n" + _existingBlockedRequests);
                }
                // Reached only when all fourteen tables matched, so no message is given.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b5997c8fe4dd04cbb4e727961962dada", "0b85c98567fd8f20892bfc35317705cd");
        // The open configuration pairs the app context and database name with the RoomOpenHelper
        // above as callback. Every create, upgrade, downgrade and open of the file therefore runs
        // through the delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(appConfig.context)
                .name(appConfig.name)
                .callback(_openCallback)
                .build();
        // The helper itself comes from the factory carried in the Room configuration, which
        // decides how the file is opened; this method only supplies the configuration.
        final SupportSQLiteOpenHelper _helper = appConfig.sqliteOpenHelperFactory.create(_sqliteBuilder);
        return _helper;
    }

    /**
     * Lists every data table that change observers can watch. Both maps are empty because the
     * schema has no FTS shadow tables and no views. A table left out of this list would never
     * report changes.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "session", "preference",
                "common_events", "error_events", "session_with_removed_event", "ecommerce_events",
                "session_with_removed_ecommerce", "fetched_config", "default_config",
                "active_config", "internal_meta_data", "fetched_variants", "active_variants",
                "blocked_requests");
    }

    /**
     * Deletes every row of all fourteen tables in one transaction but keeps the tables, then tries
     * to shrink the file. The base-class assertion rejects calls on the main thread unless the
     * builder allowed them.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // Getting the writable database opens the file, running the delegate's create or migration
        // first if needed.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The deletes share one transaction, so a failure partway leaves no table half
            // cleared: without setTransactionSuccessful, endTransaction rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `session`");
            _db.execSQL("DELETE FROM `preference`");
            _db.execSQL("DELETE FROM `common_events`");
            _db.execSQL("DELETE FROM `error_events`");
            _db.execSQL("DELETE FROM `session_with_removed_event`");
            _db.execSQL("DELETE FROM `ecommerce_events`");
            _db.execSQL("DELETE FROM `session_with_removed_ecommerce`");
            _db.execSQL("DELETE FROM `fetched_config`");
            _db.execSQL("DELETE FROM `default_config`");
            _db.execSQL("DELETE FROM `active_config`");
            _db.execSQL("DELETE FROM `internal_meta_data`");
            _db.execSQL("DELETE FROM `fetched_variants`");
            _db.execSQL("DELETE FROM `active_variants`");
            _db.execSQL("DELETE FROM `blocked_requests`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even on failure, so the transaction is always closed before the cleanup below.
            super.endTransaction();
            // A full WAL checkpoint writes logged pages back into the main file so the following
            // VACUUM can reclaim their space. The cursor is closed at once because only the side
            // effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open, for example when this method is called within one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns the shared BlockedRequestDaoImpl, creating it on first use. The unlocked read serves
     * every later call. The second null check inside the lock stops two threads that both saw null
     * from building two instances.
     */
    @Override
    public KeyValueStore keyValueStore() {
        if (defaultConfigDao != null) {
            return defaultConfigDao;
        } else {
            // All nine accessors lock on this, so first-time creation of different DAOs is
            // serialised, while reads after creation never take the lock.
            synchronized(this) {
                if(defaultConfigDao == null) {
                    defaultConfigDao = new BlockedRequestDaoImpl(this);
                }
                return defaultConfigDao;
            }
        }
    }

    /**
     * Same lazy pattern, keeping a CommonEventDao in fetchedVariantsDao and returning it as the
     * EventStorage2 view.
     */
    @Override
    public EventStorage2 eventStorage2() {
        if (fetchedVariantsDao != null) {
            return fetchedVariantsDao;
        } else {
            synchronized(this) {
                if(fetchedVariantsDao == null) {
                    fetchedVariantsDao = new CommonEventDao(this);
                }
                return fetchedVariantsDao;
            }
        }
    }

    /**
     * Lazily builds and caches a PreferenceDao in sessionDao2, returned as the PreferenceStore.
     */
    @Override
    public PreferenceStore preferenceStore() {
        if (sessionDao2 != null) {
            return sessionDao2;
        } else {
            synchronized(this) {
                if(sessionDao2 == null) {
                    sessionDao2 = new PreferenceDao(this);
                }
                return sessionDao2;
            }
        }
    }

    /**
     * Lazily builds and caches an EventDaoImpl in preferenceDao, returned as the ConfigHolder.
     */
    @Override
    public ConfigHolder configHolder() {
        if (preferenceDao != null) {
            return preferenceDao;
        } else {
            synchronized(this) {
                if(preferenceDao == null) {
                    preferenceDao = new EventDaoImpl(this);
                }
                return preferenceDao;
            }
        }
    }

    /**
     * Lazily builds and caches an EcommerceEventDao in sessionWithRemovedDao, returned as the
     * ConfigStorage.
     */
    @Override
    public ConfigStorage configStorage() {
        if (sessionWithRemovedDao != null) {
            return sessionWithRemovedDao;
        } else {
            synchronized(this) {
                if(sessionWithRemovedDao == null) {
                    sessionWithRemovedDao = new EcommerceEventDao(this);
                }
                return sessionWithRemovedDao;
            }
        }
    }

    /**
     * Lazily builds and caches a ConfigDao in sessionDao, returned as the AnalyticsDao.
     */
    @Override
    public AnalyticsDao analyticsDao() {
        if (sessionDao != null) {
            return sessionDao;
        } else {
            synchronized(this) {
                if(sessionDao == null) {
                    sessionDao = new ConfigDao(this);
                }
                return sessionDao;
            }
        }
    }

    /**
     * Lazily builds and caches a SessionDao in errorEventDao, returned as the ConfigLoader.
     */
    @Override
    public ConfigLoader configLoader() {
        if (errorEventDao != null) {
            return errorEventDao;
        } else {
            synchronized(this) {
                if(errorEventDao == null) {
                    errorEventDao = new SessionDao(this);
                }
                return errorEventDao;
            }
        }
    }

    /**
     * Lazily builds and caches a FetchedConfigDaoImpl in the field of the same name.
     */
    @Override
    public FetchedConfigDao fetchedConfigDao() {
        if (fetchedConfigDao != null) {
            return fetchedConfigDao;
        } else {
            synchronized(this) {
                if(fetchedConfigDao == null) {
                    fetchedConfigDao = new FetchedConfigDaoImpl(this);
                }
                return fetchedConfigDao;
            }
        }
    }

    /**
     * Lazily builds and caches a SessionRemovedEventDao in activeVariantsDao. As in every
     * accessor, the constructor receives this database, so the DAO runs its work through this
     * instance.
     */
    @Override
    public ActiveVariantsDao activeVariantsDao() {
        if (activeVariantsDao != null) {
            return activeVariantsDao;
        } else {
            synchronized(this) {
                if(activeVariantsDao == null) {
                    activeVariantsDao = new SessionRemovedEventDao(this);
                }
                return activeVariantsDao;
            }
        }
    }

    /**
     * Maps each of the nine DAO interfaces to the type converter classes it needs. Every list is
     * empty, so the builder needs no converters for them. A new DAO accessor needs an entry here
     * as well.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AnalyticsDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PreferenceStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(EventStorage2.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ConfigLoader.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ConfigHolder.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ConfigStorage.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(KeyValueStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FetchedConfigDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ActiveVariantsDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * No auto-migration specs are required, so the returned set is empty.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared. Arrays.asList over an empty array gives a fixed-size
        // empty list, so elements cannot be added to it.
        return Arrays.asList(new Migration[0]);
    }
}

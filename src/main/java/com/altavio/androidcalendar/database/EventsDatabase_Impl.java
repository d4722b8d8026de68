/*
 * Implements EventsDatabase as Room's processor emits it. A RoomOpenHelper delegate, at schema
 * version 1, creates and validates the tables through ComponentWrapper and drops them by name. It
 * also forwards the create and open callbacks registered on the builder. TABLES is the list shared
 * by dropping, clearing and the invalidation tracker. getEventsDao builds the single EventDao
 * lazily.
 */
package com.altavio.androidcalendar.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.events.dao.EventDao;
import app.wrapper.ComponentWrapper;

/** What Room's processor generates for EventsDatabase: schema creation and check, and the DAO. */
public final class EventsDatabase_Impl extends EventsDatabase {
    /**
     * One list drives dropping, clearing and change tracking, so a new table must be added here as
     * well.
     */
    static final String[] TABLES = {"iRoidEvents", "iRoidEventTypes", "iRoidTasks"};
    /**
     * volatile so the double-checked lazy creation in getEventsDao publishes a fully built DAO to
     * other threads.
     */
    private volatile EventDao eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                ComponentWrapper.createTables(db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Backticks quote each name as an identifier in the SQL.
                for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Forwards to the builder's callbacks, such as EventsDatabase's insert of the
                // default event type.
                if (mCallbacks != null) for (Callback callback : mCallbacks) callback.onCreate(db);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker set up before the user callbacks
                // run, so those callbacks see an open, tracked database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) for (Callback callback : mCallbacks) callback.onOpen(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return ComponentWrapper.validateSchema(db);
            }
        };
        // Room compares these schema identity strings with the ones stored in the file when
        // opening.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, delegate, "9235f0ac60f7b5d6b7fc7ffe7f96e3a6", "9235f0ac60f7b5d6b7fc7ffe7f96e3a6");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, unlike the queries allowed there by the builder.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // In one transaction, so a failure leaves every table as it was.
            beginTransaction();
            for (String table : TABLES) db.execSQL("DELETE FROM `" + table + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public EventDao getEventsDao() {
        // The first check avoids the lock once the DAO exists; the second stops two threads that
        // both saw null from building two DAOs.
        if (eventDao == null) {
            synchronized (this) {
                if (eventDao == null) eventDao = new EventDao(this);
            }
        }
        return eventDao;
    }
}

/*
 * Hands out one Room database for the application context, built on first use. A call that brings
 * a different application context builds a new instance and replaces the stored one.
 */
package com.altavio.androidcalendar.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.events.dao.EventDao;

/** The app's Room database (tables iRoidEvents, iRoidEventTypes, iRoidTasks); one instance per application. */
public abstract class EventsDatabase extends RoomDatabase {
    private static EventsDatabase instance;
    private static Context instanceContext;

    public abstract EventDao getEventsDao();

    public static synchronized EventsDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Runs under the class lock, so two threads cannot both build an instance.
        if (instance == null || instanceContext != app) {
            instanceContext = app;
            // Room resolves this abstract class to the generated EventsDatabase_Impl.
            // allowMainThreadQueries lets DAO calls run on the UI thread.
            instance = Room.databaseBuilder(app, EventsDatabase.class, "events.db").allowMainThreadQueries()
                    .addCallback(new Callback() {
                        // Room calls this only when the database file is first created; INSERT OR
                        // IGNORE keeps any row that already has id 1.
                        @Override
                        public void onCreate(SupportSQLiteDatabase db) {
                            // the default event type, id 1, always exists
                            db.execSQL("INSERT OR IGNORE INTO iRoidEventTypes (id, title, color, caldav_calendar_id, caldav_display_name, caldav_email, type) VALUES (1, ?, ?, 0, '', '', 0)",
                                    new Object[]{"Regular event", 0xFF3F51B5});
                        }
                    }).build();
        }
        return instance;
    }
}

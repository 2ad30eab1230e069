/*
 * Creates process-wide singletons once in onCreate and exposes them through static getters. The
 * getters return null until that onCreate has run.
 */
package com.bluetooth.auto.connect.android.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bluetooth.auto.connect.android.AppOpenManager;
import com.bluetooth.auto.connect.android.database.AppDatabase;

/**
 * The application. It holds what every screen and the engine share: the context, a handler on the
 * main thread, the current user, the theme database and the app-open ad manager.
 */
public class App extends Application {
    private static App instance;
    private static Handler uiHandler;
    private static User currentUser;
    private static AppDatabase database;

    /**
     * The application holds this for the life of the process.
     */
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Bound to the main looper, so posted work runs on the UI thread no matter which thread
        // posts it.
        uiHandler = new Handler(Looper.getMainLooper());
        currentUser = new User(this);
        // The database opens on first use, so a start that never shows a theme does not touch it.
        appOpenManager = new AppOpenManager(this);
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getUIHandler() {
        return uiHandler;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    /**
     * Synchronized so that two threads asking for the first time share one database. Every later
     * call returns the same instance.
     */
    public static synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = AppDatabase.create(instance);
        }
        return database;
    }
}

package com.LorriLor.VideoSlideshow;

import android.app.Application;
import android.content.Context;

import app.config.AppConfig;
import common.util.AppUtils;
import common.util.Preferences;
import common.utils.ToastUtils;
import data.local.RealmDatabase;

/**
 * The application: gives the static helpers their context, sets the app's folders and opens the database.
 */
public class App extends Application {

    private static App instance;

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Preferences.init(this);
        ToastUtils.init(this);
        AppUtils.init(this);
        AppConfig.init(this);
        RealmDatabase.init(this);
    }
}

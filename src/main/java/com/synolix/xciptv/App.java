/*
 * At application start, writes default values for the "logs" and "language" preferences into the
 * shared settings file, but only for keys not already stored, so values the user has set are kept.
 */
package com.synolix.xciptv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.synolix.xciptv.util.Config;

import java.util.Locale;

/** Stores the preferences that the settings screen expects, when they are absent. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences preferences = getSharedPreferences(Config.sharedPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains("logs")) {
            editor.putString("logs", "yes");
        }
        if (!preferences.contains("language")) {
            editor.putString("language", Locale.getDefault().getLanguage());
        }
        // commit writes synchronously, so the defaults are on disk before onCreate returns.
        editor.commit();
    }
}

/*
 * Shows a list of app settings and flips each one between two string values in the app's shared
 * preferences file when its row is clicked. Some settings are also copied into static fields on
 * Config, and a few rows open other screens instead. onCreate builds the row labels from string
 * resources, then setupList attaches the adapter and click handler. The handler works out which
 * row was clicked by comparing the row's label with the same resource strings, so the labels must
 * be in the current language. onResume applies the stored language and recreates the screen when
 * the labels no longer match it.
 */
package com.synolix.xciptv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import core.feature.adapter.SettingsListAdapter;

import com.synolix.MASTERIPCAM.R;
import com.synolix.xciptv.util.Config;

import java.util.Locale;

public class OtherSettingsActivity extends Activity {
    /**
     * Set in onCreate before setupList runs; every click handler reads the current value here and
     * writes the new value back.
     */
    public SharedPreferences preferences;
	public ListView listView;
    public SettingsListAdapter adapter;
    /**
     * Holds the activity itself, so context.getString and getString return the same resource text.
     */
    public Context context = this;
    /**
     * Row labels in display order. The click handler uses the same array to find which setting a
     * position belongs to, so each label must be unique.
     */
    public String[] items = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_setting);

        // On API 28 and later the window may draw into the display cutout along the short edges,
        // and the status bar is made translucent. Other API levels keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams l = getWindow().getAttributes();
            l.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setAttributes(l);
        }

        // MODE_PRIVATE makes this file readable only by this app.
        preferences = context.getSharedPreferences(
        Config.sharedPrefsName, Context.MODE_PRIVATE);
		listView = findViewById(R.id.listView);
        // When "logs" is "no", the log viewer row is left out and every later row moves up one
        // place. Otherwise view_logs sits at index 5. "Open Source Licenses" is a literal, not a
        // resource, so it stays the same in every language.
        if (preferences.getString("logs", null).equals("no")) {
            items = new String[]{context.getString(R.string.sleep_mode), getString(R.string.bg_epg_update), getString(R.string.livetv_media_control), getString(R.string.display_cutout), getString(R.string.auto_start), getString(R.string.service_status), getString(R.string.time_format), getString(R.string.load_last_channel), "Open Source Licenses"};
        } else {
            items = new String[]{context.getString(R.string.sleep_mode), getString(R.string.bg_epg_update), getString(R.string.livetv_media_control), getString(R.string.display_cutout), getString(R.string.auto_start), context.getString(R.string.view_logs), getString(R.string.service_status), getString(R.string.time_format), getString(R.string.load_last_channel), "Open Source Licenses"};
        }

        // Config.bgEpgUpdate is set from the stored value only when the key exists. Without the
        // key, Config keeps its current value, and the click handler then treats that value as the
        // current state.
        if (preferences.contains("bg_epg_update")) {
            if (preferences.getString("bg_epg_update", null).equals("no")) {
                Config.bgEpgUpdate = "no";
            } else {
                Config.bgEpgUpdate = "yes";
            }
        }

        setupList();
    }
	
	/**
	 * Builds a new adapter over items on every call, and the click handler calls this again after
	 * each click. The list is therefore rebuilt with a fresh adapter and listener after every
	 * change.
	 */
	public final void setupList() {
        adapter = new SettingsListAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Each branch compares the clicked label with a resource string. A label that
                // matches no branch does nothing except rebuild the list.
                if (items[position].equals(context.getString(R.string.sleep_mode))) {
                    // A missing sleep_mode key is treated as on, so the first click on a fresh
                    // install writes "off" and shows the status in red.
                    if (preferences.contains("sleep_mode")) {
                        if (preferences.getString("sleep_mode", null).equals("on")) {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_off));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.RED);
                            Config.sleepMode = "off";
                            // commit() writes to storage synchronously before returning, so the
                            // new value is saved before setupList rebuilds the list.
                            preferences.edit().putString("sleep_mode", "off").commit();
                        } else {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_on));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                            Config.sleepMode = "on";
                            preferences.edit().putString("sleep_mode", "on").commit();
                        }
                    } else {
                        ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_off));
                        ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.RED);
                        Config.sleepMode = "off";
                        preferences.edit().putString("sleep_mode", "off").commit();
                    }
                } else if (items[position].equals(getString(R.string.auto_start))){
                    // A missing auto_start key is treated as off, so the first click writes "yes".
                    // This setting is stored only in preferences and has no Config field.
                    if (preferences.contains("auto_start")) {
                        if (preferences.getString("auto_start", null).equals("no")) {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_on));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                            preferences.edit().putString("auto_start", "yes").commit();
                        } else {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_off));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.RED);
                            preferences.edit().putString("auto_start", "no").commit();
                        }
                    } else {
                        ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_on));
                        ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                        preferences.edit().putString("auto_start", "yes").commit();
                    }
                } else if (items[position].equals(getString(R.string.load_last_channel))){
                    // Raised on every click of this row, whatever the new value is, before the
                    // stored value is flipped.
                    CategoriesActivity.lastChannelChanged = true;
                    // A missing load_last_channel key is treated as "no", so the first click
                    // writes "yes".
                    if (preferences.contains("load_last_channel")) {
                        if (preferences.getString("load_last_channel", null).equals("yes")) {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_off));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.RED);
                            preferences.edit().putString("load_last_channel", "no").commit();
                        } else {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_on));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                            preferences.edit().putString("load_last_channel", "yes").commit();
                        }
                    } else {
                        ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_on));
                        ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                        preferences.edit().putString("load_last_channel", "yes").commit();
                    }
                } else if (items[position].equals(getString(R.string.bg_epg_update))) {
                    // Any stored value other than "no" counts as on, so the click turns it off.
                    // Config and preferences are updated together so the two stay the same.
                    if (preferences.contains("bg_epg_update")) {
                        if (preferences.getString("bg_epg_update", null).equals("no")) {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_on));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                            Config.bgEpgUpdate = "yes";
                            preferences.edit().putString("bg_epg_update", "yes").commit();
                        } else {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_off));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.RED);
                            Config.bgEpgUpdate = "no";
                            preferences.edit().putString("bg_epg_update", "no").commit();
                        }
                    } else {
                        // With no stored key, the in-memory Config value decides the current
                        // state. For example, if Config.bgEpgUpdate is "no", the click writes
                        // "yes" to both Config and preferences.
                        if (Config.bgEpgUpdate.equals("no")) {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_on));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                            Config.bgEpgUpdate = "yes";
                            preferences.edit().putString("bg_epg_update", "yes").commit();
                        } else {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_off));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.RED);
                            Config.bgEpgUpdate = "no";
                            preferences.edit().putString("bg_epg_update", "no").commit();
                        }
                    }
                } else if (items[position].equals(getString(R.string.livetv_media_control))) {
                    // The preference key is "livetv_mediacontrol". A missing key is treated as
                    // off, so the first click turns it on in both Config and preferences.
                    if (preferences.contains("livetv_mediacontrol")) {
                        if (preferences.getString("livetv_mediacontrol", null).equals("off")) {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_on));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                            Config.liveTvMediaControl = "on";
                            preferences.edit().putString("livetv_mediacontrol", "on").commit();
                        } else {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_off));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.RED);
                            Config.liveTvMediaControl = "off";
                            preferences.edit().putString("livetv_mediacontrol", "off").commit();
                        }
                    } else {
                        ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_on));
                        ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                        Config.liveTvMediaControl = "on";
                        preferences.edit().putString("livetv_mediacontrol", "on").commit();
                    }
                } else if (items[position].equals(getString(R.string.display_cutout))) {
                    // A missing cutout key is treated as on, so the first click writes "off". This
                    // value is stored only in preferences; the cutout setup in onCreate does not
                    // read it.
                    if (preferences.contains("cutout")) {
                        if (preferences.getString("cutout", null).equals("on")) {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_off));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.RED);
                            preferences.edit().putString("cutout", "off").commit();
                        } else {
                            ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_on));
                            ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                            preferences.edit().putString("cutout", "on").commit();
                        }
                    } else {
                        ((TextView) view.findViewById(R.id.textView)).setText(context.getString(R.string.status_off));
                        ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.RED);
                        preferences.edit().putString("cutout", "off").commit();
                    }
                } else if (items[position].equals(getString(R.string.time_format))) {
                    ((TextView) view.findViewById(R.id.textView)).setTextColor(Color.GREEN);
                    // A stored "12" becomes "24", and any other stored value becomes "12". A
                    // missing key is treated as 12, so the first click writes "24" and shows "24
                    // Hr".
                    if (preferences.contains("time_format")) {
                        if (preferences.getString("time_format", null).equals("12")) {
                            ((TextView) view.findViewById(R.id.textView)).setText("24 Hr");
                            Config.timeFormat = "24";
                            preferences.edit().putString("time_format", "24").commit();
                        } else {
                            ((TextView) view.findViewById(R.id.textView)).setText("12 Hr");
                            Config.timeFormat = "12";
                            preferences.edit().putString("time_format", "12").commit();
                        }
                    } else {
                        ((TextView) view.findViewById(R.id.textView)).setText("24 Hr");
                        Config.timeFormat = "24";
                        preferences.edit().putString("time_format", "24").commit();
                    }
                } else if (items[position].equals(context.getString(R.string.view_logs))) {
                    // These rows only open another activity; no preference is changed.
                    startActivity(new Intent(OtherSettingsActivity.this, LogViewActivity.class));
                } else if (items[position].equals(getString(R.string.service_status))) {
                    startActivity(new Intent(OtherSettingsActivity.this, ServiceStatusActivity.class));
                } else if (items[position].equals("Open Source Licenses")) {
                    startActivity(new Intent(context, OpenSourceLicenseActivity.class));
                }
                // Runs after every click, including clicks that start another activity.
                setupList();
            }
        });
	}

    @Override
    public void onResume() {
        super.onResume();
        // The stored "language" code replaces the locale in the base context's resource
        // configuration. Locale.setDefault also changes the default locale for the whole process,
        // so later getString calls return text in that language.
        Configuration config = getBaseContext().getResources().getConfiguration();
        String lang = preferences.getString("language", null);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        // The rows were labelled in onCreate; rebuild the screen when they are in another language.
        if (!items[0].equals(getString(R.string.sleep_mode))) {
            recreate();
        }
    }
}

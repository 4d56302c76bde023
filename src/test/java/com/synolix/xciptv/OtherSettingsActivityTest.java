/*
 * Robolectric tests for the settings screen, started as the manifest's launcher activity. Tests
 * seed preferences or Config where needed, launch, then read rows through the list's adapter or
 * click them. They check the ON/OFF text with its colour, the value stored under the preference
 * key and, for some rows, the matching Config field. Rows that open other screens are checked
 * through the intents the activity starts.
 */
package com.synolix.xciptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.synolix.MASTERIPCAM.R;
import com.synolix.xciptv.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OtherSettingsActivityTest {
    private SharedPreferences preferences;
    private OtherSettingsActivity activity;

    @Before
    public void resetConfig() {
        // Config and the last-channel flag are static, so they are restored to their declared
        // starting values before every test; otherwise one test's toggles would set the next one's
        // starting state.
        Config.bgEpgUpdate = "yes";
        Config.sleepMode = "on";
        Config.liveTvMediaControl = "off";
        Config.timeFormat = "12";
        CategoriesActivity.lastChannelChanged = false;
        // This is the same file the screen reads, so values put here before launch() are what the
        // screen starts from.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences(Config.sharedPrefsName, Context.MODE_PRIVATE);
    }

    /** Starts the activity that the manifest names as launcher, as the home screen would. */
    private void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher declared in the manifest; the cast below fails if it is not
        // OtherSettingsActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so work done on resume, such as applying the
        // stored language, has happened before the test reads the screen.
        activity = (OtherSettingsActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private int position(int label) {
        // Looks the label up in the current locale; a label absent from items gives -1.
        return Arrays.asList(activity.items).indexOf(activity.getString(label));
    }

    /** The state that the row with this label shows, with its colour. */
    private String state(int label) {
        ListView list = activity.listView;
        // Asks the adapter for a fresh row (null convertView), so the state reflects the current
        // preferences and Config rather than any view on screen.
        TextView state = list.getAdapter().getView(position(label), null, list).findViewById(R.id.textView);
        // Appends the colour as a word: ON in Color.GREEN gives "ON green", and other colours add
        // nothing.
        String colour = state.getCurrentTextColor() == Color.GREEN ? " green" : state.getCurrentTextColor() == Color.RED ? " red" : "";
        return state.getText() + colour;
    }

    private void clickRow(String label) {
        ListView list = activity.listView;
        int position = Arrays.asList(activity.items).indexOf(label);
        // The position is passed as both position and id, matching the adapter's getItemId.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private String click(int label) {
        clickRow(activity.getString(label));
        // Reads the state after the click, so one call checks both the toggle and the redrawn row.
        return state(label);
    }

    private String stored(String key) {
        // Returns null for an unwritten key, so a test can tell a stored value from a default.
        return preferences.getString(key, null);
    }

    @Test
    public void launcherOpensTenRowsWithLogsAndShowsDefaultStates() throws Exception {
        launch();
        // Ten rows appear when logs is left at the "yes" that App stores by default.
        assertEquals(10, activity.listView.getAdapter().getCount());
        assertTrue(Arrays.asList(activity.items).contains("View logs"));
        assertEquals("ON green", state(R.string.sleep_mode));
        assertEquals("ON green", state(R.string.bg_epg_update));
        assertEquals("OFF red", state(R.string.livetv_media_control));
        assertEquals("ON green", state(R.string.display_cutout));
        assertEquals("OFF red", state(R.string.auto_start));
        assertEquals("12 Hr green", state(R.string.time_format));
        assertEquals("OFF red", state(R.string.load_last_channel));
        // The service status row has no state, so its text is empty and it gets no colour suffix.
        assertEquals("", state(R.string.service_status));
    }

    @Test
    public void logsStoredAsNoLeavesNineRowsWithoutViewLogs() throws Exception {
        // Seeded before launch so that the item list is built without the View logs row.
        preferences.edit().putString("logs", "no").commit();
        launch();
        assertEquals(9, activity.listView.getAdapter().getCount());
        assertFalse(Arrays.asList(activity.items).contains("View logs"));
    }

    @Test
    public void storedLanguageBecomesLocaleOnResume() throws Exception {
        preferences.edit().putString("language", "fr").commit();
        launch();
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        // Labels come back translated, yet click() still finds the row because position() looks
        // labels up in the same locale.
        assertEquals("Mode veille", activity.items[0]);
        assertEquals("OFF red", click(R.string.sleep_mode));
        assertEquals("off", stored("sleep_mode"));
    }

    @Test
    public void sleepModeToggles() throws Exception {
        launch();
        assertEquals("OFF red", click(R.string.sleep_mode));
        assertEquals("off", stored("sleep_mode"));
        assertEquals("off", Config.sleepMode);
        assertEquals("ON green", click(R.string.sleep_mode));
        assertEquals("on", stored("sleep_mode"));
        assertEquals("on", Config.sleepMode);
    }

    @Test
    public void bgEpgUpdateFollowsConfigWithoutKeyThenToggles() throws Exception {
        // No bg_epg_update key is stored, so the row follows Config; the first click flips "no" to
        // "yes" in both places.
        Config.bgEpgUpdate = "no";
        launch();
        assertEquals("ON green", click(R.string.bg_epg_update));
        assertEquals("yes", stored("bg_epg_update"));
        assertEquals("yes", Config.bgEpgUpdate);
        assertEquals("OFF red", click(R.string.bg_epg_update));
        assertEquals("no", stored("bg_epg_update"));
        assertEquals("no", Config.bgEpgUpdate);
    }

    @Test
    public void storedBgEpgUpdateIsLoadedIntoConfig() throws Exception {
        preferences.edit().putString("bg_epg_update", "no").commit();
        launch();
        // The stored value is copied into Config during launch, and the row, which reads Config,
        // shows OFF.
        assertEquals("no", Config.bgEpgUpdate);
        assertEquals("OFF red", state(R.string.bg_epg_update));
    }

    @Test
    public void liveTvMediaControlToggles() throws Exception {
        launch();
        assertEquals("ON green", click(R.string.livetv_media_control));
        assertEquals("on", stored("livetv_mediacontrol"));
        assertEquals("on", Config.liveTvMediaControl);
        assertEquals("OFF red", click(R.string.livetv_media_control));
        assertEquals("off", stored("livetv_mediacontrol"));
        assertEquals("off", Config.liveTvMediaControl);
    }

    @Test
    public void displayCutoutToggles() throws Exception {
        launch();
        assertEquals("OFF red", click(R.string.display_cutout));
        assertEquals("off", stored("cutout"));
        assertEquals("ON green", click(R.string.display_cutout));
        assertEquals("on", stored("cutout"));
    }

    @Test
    public void autoStartToggles() throws Exception {
        launch();
        assertEquals("ON green", click(R.string.auto_start));
        assertEquals("yes", stored("auto_start"));
        assertEquals("OFF red", click(R.string.auto_start));
        assertEquals("no", stored("auto_start"));
    }

    @Test
    public void timeFormatToggles() throws Exception {
        launch();
        assertEquals("24 Hr green", click(R.string.time_format));
        assertEquals("24", stored("time_format"));
        assertEquals("24", Config.timeFormat);
        assertEquals("12 Hr green", click(R.string.time_format));
        assertEquals("12", stored("time_format"));
        assertEquals("12", Config.timeFormat);
    }

    @Test
    public void loadLastChannelMarksChangeAndToggles() throws Exception {
        launch();
        assertEquals("ON green", click(R.string.load_last_channel));
        // Toggling this row also raises the static flag that resetConfig clears.
        assertTrue(CategoriesActivity.lastChannelChanged);
        assertEquals("yes", stored("load_last_channel"));
        assertEquals("OFF red", click(R.string.load_last_channel));
        assertEquals("no", stored("load_last_channel"));
    }

    @Test
    public void screenRowsStartTheirActivities() throws Exception {
        launch();
        // These rows are found by their English text, so they rely on the launch locale being
        // English; getNextStartedActivity takes the oldest started intent off the queue, so each
        // check sees the intent just started.
        clickRow("View logs");
        assertEquals(LogViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickRow("Service status");
        assertEquals(ServiceStatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickRow("Open Source Licenses");
        assertEquals(OpenSourceLicenseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Backs the settings list with the label array given to the constructor, using the position as id.
 * getView fills a row with its label and, for labels equal to certain string resources, an ON/OFF
 * state or a 12/24 Hr format read from the preferences or from Config.
 */
package core.feature.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolix.MASTERIPCAM.R;
import com.synolix.xciptv.util.Config;

/** The settings rows: each label, and in R.id.textView the state stored for it. */
public class SettingsListAdapter extends BaseAdapter {
    private final Activity activity;
    private final String[] items;
    private final SharedPreferences preferences;

    public SettingsListAdapter(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
        this.preferences = activity.getSharedPreferences(Config.sharedPrefsName, Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.settings_list_item, parent, false);
        String item = items[position];
        ((TextView) row.findViewById(R.id.label)).setText(item);
        TextView state = row.findViewById(R.id.textView);
        // A recycled row may still hold another label's state, so the text is cleared first;
        // labels that match no branch, such as the service status row, stay blank.
        state.setText("");
        // Rows are matched by their display text in the current locale, so items must be built
        // from the same resources or no branch matches.
        if (item.equals(activity.getString(R.string.sleep_mode))) {
            // A missing key counts as on here and for cutout, and as off for the media control,
            // auto start and last channel rows.
            showState(state, preferences.getString("sleep_mode", "on").equals("on"));
        } else if (item.equals(activity.getString(R.string.bg_epg_update))) {
            // Read from Config, not from the preferences; any value other than "no" shows ON.
            showState(state, !Config.bgEpgUpdate.equals("no"));
        } else if (item.equals(activity.getString(R.string.livetv_media_control))) {
            showState(state, preferences.getString("livetv_mediacontrol", "off").equals("on"));
        } else if (item.equals(activity.getString(R.string.display_cutout))) {
            showState(state, preferences.getString("cutout", "on").equals("on"));
        } else if (item.equals(activity.getString(R.string.auto_start))) {
            showState(state, preferences.getString("auto_start", "no").equals("yes"));
        } else if (item.equals(activity.getString(R.string.load_last_channel))) {
            showState(state, preferences.getString("load_last_channel", "no").equals("yes"));
        } else if (item.equals(activity.getString(R.string.time_format))) {
            // Only "24" shows 24 Hr; any other value, a missing key included, shows 12 Hr, in
            // green either way.
            state.setText(preferences.getString("time_format", "12").equals("24") ? "24 Hr" : "12 Hr");
            state.setTextColor(Color.GREEN);
        }
        return row;
    }

    private void showState(TextView state, boolean on) {
        state.setText(on ? R.string.status_on : R.string.status_off);
        state.setTextColor(on ? Color.GREEN : Color.RED);
    }
}

/*
 * Asks the ActivityManager for running services and shows their class names in one TextView, or a
 * fixed message when the list is empty.
 */
package com.synolix.xciptv;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.widget.TextView;

import com.synolix.MASTERIPCAM.R;

import java.util.List;

/** Lists the app's running services, one class name a line. */
public class ServiceStatusActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE as the limit leaves the returned list uncapped.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        StringBuilder text = new StringBuilder();
        for (ActivityManager.RunningServiceInfo service : services) {
            // Every name, the last one included, ends in a newline; the test expects that trailing
            // one.
            text.append(service.service.getClassName()).append('\n');
        }
        TextView textView = new TextView(this);
        if (text.length() == 0) {
            textView.setText(R.string.no_service_running);
        } else {
            textView.setText(text);
        }
        setContentView(textView);
    }
}

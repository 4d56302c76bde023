/*
 * Runs "logcat -d", gathers its whole output and shows it in a scrollable TextView; if starting or
 * reading the process throws, the exception message is shown in its place.
 */
package com.synolix.xciptv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Shows the app's own log, as "logcat -d" prints it. */
public class LogViewActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        try {
            // With -d logcat dumps what it has and exits, so the read loop reaches end of stream
            // and finishes.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so a newline is added back after each line.
                log.append(line).append('\n');
            }
            reader.close();
            textView.setText(log);
        } catch (Exception e) {
            textView.setText(e.getMessage());
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}

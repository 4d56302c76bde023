/*
 * Robolectric tests that open the three read-only screens and compare the text they display,
 * including the service list before and after a service is registered with the shadow
 * ActivityManager.
 */
package com.synolix.xciptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OpenedScreensTest {
    private String text(Class<? extends Activity> screen) {
        // Takes the first child of the content frame and unwraps a ScrollView, which fits both the
        // log and licence screens (a ScrollView around a TextView) and the service screen (a bare
        // TextView).
        ViewGroup content = Robolectric.setupActivity(screen).findViewById(android.R.id.content);
        Object view = content.getChildAt(0);
        if (view instanceof ScrollView) {
            view = ((ScrollView) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    @Test
    public void logViewShowsWhyLogcatCouldNotRun() {
        // Expects the text to name logcat, which the test treats as the error message from running
        // the command.
        assertTrue(text(LogViewActivity.class).contains("logcat"));
    }

    @Test
    public void serviceStatusListsRunningServicesOrSaysNone() {
        assertEquals("No service is running", text(ServiceStatusActivity.class));
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName("com.synolix.MASTERIPCAM", "com.synolix.xciptv.PlayerService");
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow feeds this list to getRunningServices, so the second launch shows the one
        // class name with its trailing newline.
        shadowOf(manager).setServices(Collections.singletonList(info));
        assertEquals("com.synolix.xciptv.PlayerService\n", text(ServiceStatusActivity.class));
    }

    @Test
    public void openSourceLicenseShowsApacheNotice() {
        assertTrue(text(OpenSourceLicenseActivity.class).contains("Apache License, Version 2.0"));
    }
}

package com.synolix.xciptv;

import android.app.Activity;

public class CategoriesActivity extends Activity {
    /** Set when the "load last channel" setting is touched. */
    public static boolean lastChannelChanged = false;
}

package com.synolix.xciptv.util;

/**
 * App-wide settings shared between screens. Each value starts at what its missing preference
 * key counts as.
 */
public class Config {
    public static String sharedPrefsName = "settings";
    public static String bgEpgUpdate = "yes";
    public static String sleepMode = "on";
    public static String liveTvMediaControl = "off";
    public static String timeFormat = "12";
}

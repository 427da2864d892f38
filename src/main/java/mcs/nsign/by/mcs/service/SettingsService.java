/*
 * Keeps string settings in one private shared-preferences file; set uses apply, which updates the
 * in-memory copy at once, so a later get already sees the value.
 */
package mcs.nsign.by.mcs.service;

import android.content.Context;

/**
 * The app's settings; an absent key reads as "".
 */
public class SettingsService {

    private static final String PREFERENCES = "settings";

    public static String get(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void set(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

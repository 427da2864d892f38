package mcs.nsign.by.mcs;

import android.app.Application;
import android.content.Context;

import mcs.nsign.by.mcs.service.ApiService;

/**
 * Keeps the session values (access_token, id, phone, verified); an absent key reads as "".
 */
public class MCSApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once when the process starts, before any activity runs.
        ApiService.serverUrl = getString(R.string.server_url);
    }

    public String getValue(String key) {
        // Both methods share the private "mcs_app" file. apply writes to disk asynchronously.
        return getSharedPreferences("mcs_app", Context.MODE_PRIVATE).getString(key, "");
    }

    public void saveValue(String key, String value) {
        getSharedPreferences("mcs_app", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

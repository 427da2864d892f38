/*
 * Groups stateless static helpers over Android system services, settings, analytics and input
 * formatting. Nothing is kept between calls, so any screen can call them with its Context or
 * Activity.
 */
package mcs.nsign.by.mcs.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.screens.signal.FragmentSignal;
import mcs.nsign.by.mcs.service.SettingsService;
import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

public class AppUtils {

    /**
     * True when an SOS may be sent: none stored in "time", or the last one is more than
     * FragmentSignal.SIGNAL_TASK ms ago.
     */
    public static boolean checkTimePeriod(Context context) {
        String time = SettingsService.get(context, "time");
        // The short-circuit keeps parseLong away from an empty value, and the stored value is
        // epoch milliseconds. The test is strict: stored 1000 with a SIGNAL_TASK of 5000 gives
        // false up to 6000 and true from 6001.
        return time.equals("") || System.currentTimeMillis() - Long.parseLong(time) > FragmentSignal.SIGNAL_TASK;
    }

    /**
     * Logs an event named by screenId with one parameter, screen_name.
     */
    public static void sendScreenNameStatistic(String screenId, String screenName) {
        Map<String, String> params = new HashMap<>();
        params.put("screen_name", screenName);
        FlurryAgent.logEvent(screenId, params);
    }

    /**
     * Here the caller chooses the parameter key; the event carries exactly one key-value pair.
     */
    public static void sendCustomEventStatistic(String key, String event, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        FlurryAgent.logEvent(event, params);
    }

    /**
     * Only the GPS provider is checked, so a device with just network location reads as off.
     */
    public static boolean onGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The message becomes the dialog title, not its body; the single OK button only dismisses.
     */
    public static void showErrorConnectDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle(message)
                .setPositiveButton(context.getString(R.string.OK), (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public static boolean checkAccessNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means there is no default network, which reads as offline; a network that is still
        // connecting also reads as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showkeyBoard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // shown hides it.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyBoard(Activity activity) {
        // Hiding needs a window token from the focused view; with nothing focused this does
        // nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Belarusian mobile number, e.g. +375 (29) 123-45-67.
     */
    public static MaskFormatWatcher getPhoneMask() {
        // Each underscore is a digit slot and the rest is fixed text; createTerminated stops input
        // after the last slot, so at most nine digits follow the fixed prefix.
        return new MaskFormatWatcher(MaskImpl.createTerminated(new UnderscoreDigitSlotsParser().parseSlots("+375 (__) ___-__-__")));
    }
}

/*
 * Runs one SOS attempt as a chain of main-thread callbacks. onStartCommand posts the signal;
 * successSos stores the send time and contact lines and schedules the first poll; checkStatus and
 * successStatus then repeat every STATUS_INTERVAL ms. Each outcome ends in finish, which updates
 * the widget, lifts the widget block set at the start and stops the service, while onDestroy
 * cancels any queued poll and request. startTime and sosId hold meaningful values only after
 * successSos.
 */
package mcs.nsign.by.mcs.widget;

import android.Manifest;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.constants.Constants;
import mcs.nsign.by.mcs.screens.signal.FragmentSignal;
import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.service.SettingsService;
import mcs.nsign.by.mcs.utils.utils.AppUtils;
import rx.Subscription;

/**
 * Sends the SOS signal with the location, then polls its delivery status until every contact has it
 * or FragmentSignal.SIGNAL_TASK passes; tells the SOS screen and the widget how it went.
 */
public class SosService extends Service {

    /**
     * Delay in ms before each status poll, including the first.
     */
    private static final int STATUS_INTERVAL = 2000;

    /**
     * Built on the main thread that creates the service, so delayed polls run where observeOn
     * delivers Rx results, and the fields are touched from one thread only.
     */
    private final Handler handler = new Handler();
    private final Gson gson = new Gson();
    /**
     * Holds only the latest request, so onDestroy cancels whichever one is in flight.
     */
    private Subscription subscription;
    private long startTime;
    private String sosId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // the widget ignores taps while the signal is on its way
        SettingsService.set(this, SosWidget.WIDGET_BLOCK, "1");
        // With no network, sendError runs finish right away, which lifts the block just set; the
        // screen receives "0" as the message.
        if (!AppUtils.checkAccessNetwork(this)) {
            sendError("0");
            return START_NOT_STICKY;
        }
        MCSApp app = (MCSApp) getApplicationContext();
        Map<String, String> params = new HashMap<>();
        params.put("id", app.getValue("id"));
        params.put("access_token", app.getValue("access_token"));
        // A stored fix of exactly 0,0 counts as none and falls back to the last known location;
        // with neither, the request goes without coordinates.
        if (Constants.latitude != 0 || Constants.longitude != 0) {
            params.put("latitude", String.valueOf(Constants.latitude));
            params.put("longitude", String.valueOf(Constants.longitude));
        } else {
            Location location = getLastLocation();
            if (location != null) {
                params.put("latitude", String.valueOf(location.getLatitude()));
                params.put("longitude", String.valueOf(location.getLongitude()));
            }
        }
        // An absent demo setting is sent as an empty value.
        params.put("demo", SettingsService.get(this, "demo"));
        subscription = ApiService.post("sos", params)
                .subscribe(this::successSos, e -> sendError(e.getMessage()));
        return START_NOT_STICKY;
    }

    // Constants is empty when the widget started the process
    private Location getLastLocation() {
        // Both permissions must be missing to give up; either one is enough, and
        // getLastKnownLocation throws SecurityException without both.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // The GPS fix comes first, then the network provider's; either may be null.
        return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressWarnings("unchecked")
    private void successSos(Object response) {
        // startTime anchors the polling window in checkStatus, and "time" is what
        // AppUtils.checkTimePeriod reads.
        startTime = System.currentTimeMillis();
        SettingsService.set(this, "time", String.valueOf(startTime));
        // the lines the SOS screen shows when it opens within SIGNAL_TASK
        List<Map<String, Object>> contacts = (List<Map<String, Object>>) ((Map) response).get("contacts");
        // All three slots are written on every send, so lines left from an earlier SOS are
        // cleared; two contacts fill contact1 and contact2 and set contact3 to "".
        for (int i = 0; i < 3; i++) {
            SettingsService.set(this, "contact" + (i + 1), i < contacts.size() ? contacts.get(i).get("name") + ": Доставляется" : "");
        }
        // Kept in a field because every status poll sends it.
        sosId = ((Map) response).get("sos_id").toString();
        sendToScreen("mchs.send.sos.ACTION_SUCCESS_SOS", gson.toJson(response));
        handler.postDelayed(this::checkStatus, STATUS_INTERVAL);
    }

    private void checkStatus() {
        // The window is checked before each request, so a poll started just inside SIGNAL_TASK
        // still has its reply handled.
        if (System.currentTimeMillis() - startTime >= FragmentSignal.SIGNAL_TASK) {
            finish("Сигнал SOS послан");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sos_id", sosId);
        subscription = ApiService.get("sos/status", params)
                .subscribe(this::successStatus, e -> handler.postDelayed(this::checkStatus, STATUS_INTERVAL));
    }

    @SuppressWarnings("unchecked")
    private void successStatus(Object response) {
        // Each reply is forwarded before the check, so the screen also sees the final, fully
        // delivered state.
        sendToScreen("mchs.send.sos.ACTION_SUCCESS_STATUS", gson.toJson(response));
        for (Map<String, Object> contact : (List<Map<String, Object>>) response) {
            // Any status other than 1 schedules another poll; finish runs only when every entry is
            // 1 or the list is empty. Gson gives numbers as Double, hence the cast to Number.
            if (((Number) contact.get("status")).intValue() != 1) {
                handler.postDelayed(this::checkStatus, STATUS_INTERVAL);
                return;
            }
        }
        finish("Сигнал SOS послан");
    }

    private void sendError(String message) {
        // The screen gets the detailed error text, the widget only the generic failure text.
        sendToScreen("mchs.send.sos.ACTION_ERROR_STATUS", message);
        finish("Ошибка отправки SOS");
    }

    // FragmentSignal listens while it is visible
    private void sendToScreen(String action, String message) {
        Intent intent = new Intent(action);
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void finish(String widgetText) {
        String appWidgetId = SettingsService.get(this, "appWidgetId");
        // "" means no widget id was saved, and 0 is the framework's invalid id; in both cases only
        // the block is lifted.
        if (!appWidgetId.equals("") && !appWidgetId.equals("0")) {
            Intent intent = new Intent(this, SosWidget.class);
            // This action is not the reset action from WidgetUtils; the widget takes widgetText
            // from the "name" extra.
            intent.setAction("mchs.send.sos.ACTION_SOS");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, Integer.parseInt(appWidgetId));
            intent.putExtra("name", widgetText);
            sendBroadcast(intent);
        }
        // Clears the block set in onStartCommand so the widget accepts taps again.
        SettingsService.set(this, SosWidget.WIDGET_BLOCK, "0");
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all handler messages drops a queued poll; unsubscribing drops a reply still in
        // flight, so nothing runs against a stopped service.
        handler.removeCallbacksAndMessages(null);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}

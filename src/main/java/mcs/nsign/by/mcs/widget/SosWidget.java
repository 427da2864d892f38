/*
 * Runs a home-screen SOS widget whose button sends an SOS only after three quick taps. Each tap
 * arrives as a broadcast to this provider. The provider checks login, the block flag and the
 * allowed time period, then counts taps in SettingsService under WIDGET_SOS. The first tap of a
 * burst sets the WIDGET_RESET flag and schedules WidgetReceiver three seconds later to clear it. A
 * third counted tap starts SosService. Status and reset broadcasts only redraw the button text.
 */
package mcs.nsign.by.mcs.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.screens.login.NameLoginActivity;
import mcs.nsign.by.mcs.service.SettingsService;
import mcs.nsign.by.mcs.utils.utils.AppUtils;

public class SosWidget extends AppWidgetProvider {

    public static final String WIDGET_SOS = "widget_sos";
    public static final String WIDGET_BLOCK = "widget_block";
    private static final String ACTION_CHANGE_BUTTON = "mchs.send.sos.ACTION_BUTTON";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Only the first id of the batch is kept under "widgetID", even when several widgets are
        // updated.
        SettingsService.set(context, "widgetID", String.valueOf(appWidgetIds[0]));
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, "Нажмите быстро \nSOS\n3 раза");
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // AppWidgetManager.INVALID_APPWIDGET_ID is 0, so the later "!= 0" check skips both missing
        // extras and invalid ids.
        int mAppWidgetId = 0;
        Bundle extras = intent.getExtras();

        if (extras != null) {
            // получаем id текущего виджета
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // кнопка нажата
        if (intent.getAction().equalsIgnoreCase(ACTION_CHANGE_BUTTON)) {
            // Taps arrive with this action because updateWidget binds the button to it.
            buttonClick(context, intent);
        } else if (intent.getAction().equalsIgnoreCase("mchs.send.sos.ACTION_SOS")
                || intent.getAction().equalsIgnoreCase(WidgetReceiver.ACTION_RESET_SOS)) {
            if (mAppWidgetId != 0) {
                AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
                // The label comes from the broadcast's "name" extra.
                updateWidget(context, mAppWidgetManager, mAppWidgetId, extras.getString("name"));
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Resetting the block flag when the last widget is removed means a newly placed widget
        // does not start blocked.
        SettingsService.set(context, "widgetID", "");
        SettingsService.set(context, WIDGET_BLOCK, "0");
    }

    /**
     * Redraws one widget with the given label and rebinds its button, so every caller also
     * refreshes the tap handler.
     */
    void updateWidget(Context context, AppWidgetManager aWidgetManager, int aWidgetID, String aWidgetText) {

        RemoteViews widgetView = new RemoteViews(context.getPackageName(),
                R.layout.widget);
        widgetView.setTextViewText(R.id.btnSos, aWidgetText);

        Intent settingsIntent = new Intent(context, SosWidget.class);
        settingsIntent.setAction(ACTION_CHANGE_BUTTON);
        settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, aWidgetID);

        // The widget id is used as the request code. Intents differing only in extras would
        // otherwise share one PendingIntent, and with flags 0 keep the first widget's id.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, aWidgetID, settingsIntent, 0);
        widgetView.setOnClickPendingIntent(R.id.btnSos, pIntent);
        aWidgetManager.updateAppWidget(aWidgetID, widgetView);
    }

    private void buttonClick(Context context, Intent intent) {
        if (((MCSApp) context.getApplicationContext()).getValue("access_token").equals("")) {
            Intent loginIntent = new Intent(context, NameLoginActivity.class);
            // NEW_TASK is required because a broadcast context is not an Activity.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
            return;
        }
        if (SettingsService.get(context, WIDGET_BLOCK).equals("1")) {
            return;
        }
        if (!AppUtils.checkTimePeriod(context))
            return;
        int mAppWidgetId = 0;
        Bundle extras = intent.getExtras();

        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // A missing counter value is read as zero taps.
            int widgetSos = SettingsService.get(context, WIDGET_SOS).equals("") ? 0 :
                    Integer.parseInt(SettingsService.get(context, WIDGET_SOS));

            // An empty or "0" reset flag means no burst window is open. The count restarts and a
            // 3-second window opens. Taps at 0 s, 1 s and 2 s give 1, 2, 3. If the alarm fires
            // after the second tap, the third tap starts over at 1.
            if (SettingsService.get(context, WidgetReceiver.WIDGET_RESET).equals("0") ||
                    SettingsService.get(context, WidgetReceiver.WIDGET_RESET).equals("")) {
                widgetSos = 0;
                SettingsService.set(context, WidgetReceiver.WIDGET_RESET, "1");
                // сброс счётчика нажатий по истечении времени
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent i = new Intent(context, WidgetReceiver.class);
                i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);
                // The RTC alarm does not wake the device, so the reset may be late while it
                // sleeps.
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 3000L, pendingIntent);

            }
            widgetSos++;
            if (widgetSos >= 3) {
                AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
                updateWidget(context, mAppWidgetManager, mAppWidgetId, "Отправка сигнала SOS");

                // The counter is cleared, but the reset flag stays "1" until the alarm fires.
                SettingsService.set(context, WIDGET_SOS, "");
                Intent startIntent = new Intent(context, SosService.class);
                // This uses the key "appWidgetId", which is separate from "widgetID" written by
                // onUpdate.
                SettingsService.set(context, "appWidgetId", String.valueOf(mAppWidgetId));
                context.startService(startIntent);
            } else {
                SettingsService.set(context, WIDGET_SOS, String.valueOf(widgetSos));
                AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
                updateWidget(context, mAppWidgetManager, mAppWidgetId, String.valueOf(widgetSos));
            }
        }
    }
}

/*
 * Handles the alarm that closes a three-second SOS tap window. It marks the window closed and,
 * unless the widget is blocked, asks WidgetUtils to reset that widget.
 */
package mcs.nsign.by.mcs.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mcs.nsign.by.mcs.service.SettingsService;
import mcs.nsign.by.mcs.utils.utils.WidgetUtils;

public class WidgetReceiver extends BroadcastReceiver {

    public static final String ACTION_RESET_SOS = "mchs.send.sos.ACTION_RESET";
    public static final String WIDGET_RESET = "widget_reset";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is cleared even when blocked, so the next tap always opens a fresh window.
        SettingsService.set(context, WIDGET_RESET, "0");
        if (SettingsService.get(context, SosWidget.WIDGET_BLOCK).equals("1"))
            return;
        // If the alarm intent carries no id, 0 is passed on.
        WidgetUtils.sendResetWidget(context, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }
}

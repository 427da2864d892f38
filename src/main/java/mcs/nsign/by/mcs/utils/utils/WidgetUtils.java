/*
 * Sends an explicit broadcast to SosWidget with the reset action, the target widget id and the
 * text to show.
 */
package mcs.nsign.by.mcs.utils.utils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import mcs.nsign.by.mcs.widget.SosWidget;
import mcs.nsign.by.mcs.widget.WidgetReceiver;

public class WidgetUtils {

    /**
     * Puts the widget's idle text back.
     */
    public static void sendResetWidget(Context context, int appWidgetId) {
        Intent intent = new Intent(context, SosWidget.class);
        intent.setAction(WidgetReceiver.ACTION_RESET_SOS);
        // The id picks which widget instance redraws.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The text travels in the "name" extra, the same key SosService.finish uses for its result
        // text.
        intent.putExtra("name", "Нажмите быстро \nSOS\n3 раза");
        context.sendBroadcast(intent);
    }
}

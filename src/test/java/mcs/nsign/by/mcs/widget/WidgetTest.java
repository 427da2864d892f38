/*
 * Robolectric tests of the SosWidget home-screen widget and the SosService it starts, run against
 * a local TestServer. setUp creates one widget through the shadow AppWidgetManager. tap clicks the
 * widget's button view, which sends the button's PendingIntent back to SosWidget, and text reads
 * the label back. Taps are counted until three of them start the service, and a scheduled alarm
 * resets the count. A stored token is required for taps to count, while the widget_block flag or a
 * recent stored time keeps taps from having any effect.
 */
package mcs.nsign.by.mcs.widget;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.TestServer;
import mcs.nsign.by.mcs.constants.Constants;
import mcs.nsign.by.mcs.screens.login.NameLoginActivity;
import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.service.SettingsService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Label on the widget's button when no taps are counted.
     */
    private static final String IDLE = "Нажмите быстро \nSOS\n3 раза";
    private static TestServer server;
    private Application app;
    private ShadowAppWidgetManager widgets;
    private ShadowAlarmManager alarms;
    private int widgetId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestServer();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() {
        ApiService.serverUrl = server.url;
        app = RuntimeEnvironment.getApplication();
        // no fix from the SOS screen: the widget's service finds its own
        Constants.latitude = 0;
        Constants.longitude = 0;
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget also stores its id under widgetID, as removingWidgetClearsItsId
        // checks.
        widgetId = widgets.createWidget(SosWidget.class, R.layout.widget);
    }

    @Test
    public void threeTapsSendSignalAndShowResult() throws Exception {
        assertEquals(IDLE, text());
        String[] user = server.newUser("+375291120001", "Пётр");
        ((MCSApp) app).saveValue("id", user[0]);
        ((MCSApp) app).saveValue("access_token", user[1]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only a network-provider fix is given, so the coordinates the server logs must come from
        // the service's own location lookup.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(52.1);
        location.setLongitude(23.7);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        tap();
        tap();
        tap();
        // The third tap starts sending: the label changes and SosService's intent is recorded but
        // not run.
        assertEquals("Отправка сигнала SOS", text());
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SosService.class, service).create().startCommand(0, 1);
        // the 3-second alarm leaves the text alone while the signal is on its way
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        assertEquals("Отправка сигнала SOS", text());
        // The server's log line must end with the simulated network fix.
        assertTrue(server.waitForLine("+375291120001) at ").endsWith("at 52.1, 23.7"));
        // Waits up to 50 rounds, about 5 s, for the delivery result to reach the widget's label.
        for (int i = 0; i < 50 && !text().equals("Сигнал SOS послан"); i++) {
            idle();
        }
        assertEquals("Сигнал SOS послан", text());
        // The block flag is back to "0" once the result is shown, so new taps are accepted.
        assertEquals("0", SettingsService.get(app, SosWidget.WIDGET_BLOCK));
    }

    @Test
    public void oneTapShowsCountUntilAlarmResetsIt() throws Exception {
        ((MCSApp) app).saveValue("access_token", "token");
        // A stored token lets the tap count instead of opening registration.
        tap();
        assertEquals("1", text());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The reset alarm falls due more than 2 s from now.
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 2000);
        alarms.fireAlarm(alarm);
        idle();
        // Once the alarm fires the count is cleared, so the next tap starts again at 1.
        assertEquals(IDLE, text());
        tap();
        assertEquals("1", text());
    }

    @Test
    public void tapWithoutTokenOpensRegistration() throws Exception {
        // With no stored token, a tap opens NameLoginActivity instead of counting.
        tap();
        assertEquals(NameLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapWhileSendingOrCoolingDownDoesNothing() throws Exception {
        ((MCSApp) app).saveValue("access_token", "token");
        // widget_block set to "1" means a signal is being sent, so this tap is ignored.
        SettingsService.set(app, SosWidget.WIDGET_BLOCK, "1");
        tap();
        SettingsService.set(app, SosWidget.WIDGET_BLOCK, "0");
        // With the flag cleared, a send 60 s ago still blocks the tap; neither tap changes the
        // label or schedules an alarm.
        SettingsService.set(app, "time", String.valueOf(System.currentTimeMillis() - 60000));
        tap();
        assertEquals(IDLE, text());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void removingWidgetClearsItsId() throws Exception {
        assertEquals(String.valueOf(widgetId), SettingsService.get(app, "widgetID"));
        // ACTION_APPWIDGET_DISABLED, which Android sends when the last instance of a widget is
        // removed, is delivered straight to SosWidget and must reset widgetID to empty.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, SosWidget.class));
        idle();
        assertEquals("", SettingsService.get(app, "widgetID"));
    }

    private String text() {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.btnSos)).getText().toString();
    }

    // a tap on the widget's button sends its PendingIntent to SosWidget
    private void tap() throws InterruptedException {
        widgets.getViewFor(widgetId).findViewById(R.id.btnSos).performClick();
        idle();
    }

    /**
     * Same as SignalTest.idle: 100 ms of looper time, then 100 ms of real time.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
    }
}

/*
 * Robolectric tests of the SOS screen and SosService against a local TestServer. setUp grants
 * location and phone permissions and turns GPS on, and openLocated then feeds in a GPS fix, which
 * enables the SOS button. Holding the button starts a countdown, and holding it long enough starts
 * SosService. Robolectric only records started services, so the tests build and run SosService
 * themselves from the recorded intent. State is shared through SettingsService keys such as
 * widget_block, time, contact1 and start_message, which tests set before opening and read
 * afterwards.
 */
package mcs.nsign.by.mcs.screens.signal;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.TestServer;
import mcs.nsign.by.mcs.screens.MainActivity;
import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.service.SettingsService;
import mcs.nsign.by.mcs.widget.SosService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignalTest {

    private static TestServer server;
    private Application app;
    /**
     * Holds the activity from the last open call; text reads views through it, and tests destroy
     * it before opening again.
     */
    private ActivityController<MainActivity> controller;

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
        // Granted up front; holdingSosSendsSignalAndShowsDelivery revokes CALL_PHONE to test the
        // permission request path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SettingsService.set(app, "start_message", "1");
    }

    @Test
    public void holdingSosSendsSignalAndShowsDelivery() throws Exception {
        String[] user = server.newUser("+375291110001", "Иван");
        // Two contacts give two delivery lines, shown in contact1 and contact2 in the order they
        // were added.
        server.call("POST", "contacts/add", "id", user[0], "name", "Анна", "phone", "+375291110002");
        server.call("POST", "contacts/add", "id", user[0], "name", "Олег", "phone", "+375291110003");
        login(user[0], user[1]);
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        View btnSos = openLocated();

        // Pressing without releasing starts the countdown; waitFor keeps idling, about 100 ms of
        // looper time per round, until the service has been started.
        btnSos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent service = waitFor(() -> shadowOf(app).getNextStartedService());
        btnSos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // without CALL_PHONE the call to 101 waits until the user allows it
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // Because CALL_PHONE is denied, releasing the button asks for the permission instead of
        // calling; the result is then delivered by hand as granted, after which the tel:101 intent
        // goes out.
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:101", shadowOf(app).getNextStartedActivity().getDataString());
        // Robolectric does not run started services on its own, so the recorded intent is run
        // through a SosService built here.
        Robolectric.buildService(SosService.class, service).create().startCommand(0, 1);
        // widget_block is "1" while the signal is being sent and goes back to "0" once it has been
        // delivered, as checked at the end.
        assertEquals("1", SettingsService.get(app, "widget_block"));

        // The ternary turns the check into null or non-null, which is what waitFor waits on.
        waitFor(() -> text(R.id.contact2).equals("Олег: Доставляется") ? true : null);
        assertEquals("Анна: Доставляется", text(R.id.contact1));
        assertEquals("Сигнал\nSOS\nпослан", text(R.id.btnSos));
        // The server logs the sender's number together with the coordinates it received, and these
        // must match the simulated fix.
        assertTrue(server.waitForLine("+375291110001) at ").endsWith("at 53.9, 27.56"));
        waitFor(() -> text(R.id.contact1).equals("Анна: Доставлено") && text(R.id.contact2).equals("Олег: Доставлено") ? true : null);
        waitFor(() -> SettingsService.get(app, "widget_block").equals("0") ? true : null);
        // Ends the activity's lifecycle before the test returns.
        controller.pause().stop().destroy();
    }

    @Test
    public void releasingSosBefore5sCancels() throws Exception {
        View btnSos = openLocated();
        btnSos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The countdown shows 5 right after the press.
        assertEquals("5", text(R.id.btnSos));
        btnSos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Fifteen rounds of idle give 1.5 s of looper time, enough for the release to reset the
        // button; no service may have been started.
        for (int i = 0; i < 15; i++) {
            idle();
        }
        assertEquals("нажми\nSOS\nудерживай", text(R.id.btnSos));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void failedSignalShowsCall101DialogOrNoNetworkToast() throws Exception {
        // An id of 0 with a bad token makes the server refuse the signal; the service then shows a
        // dialog that advises calling 101 and leaves widget_block at "0".
        login("0", "wrong");
        open();
        // Built without an intent, unlike in the held-button case.
        Robolectric.buildService(SosService.class).create().startCommand(0, 1);
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog());
        assertEquals("Интернет соединение не стабильное, звоните 101", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("0", SettingsService.get(app, "widget_block"));

        // With no network, sending shows a toast and leaves the stored time empty.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildService(SosService.class).create().startCommand(0, 1);
        idle();
        assertEquals("Нет доступа к сети", ShadowToast.getTextOfLatestToast());
        assertEquals("", SettingsService.get(app, "time"));
    }

    @Test
    public void reopeningWithin120sShowsStoredContactsElseClearsThem() throws Exception {
        // A send 10 s ago is inside the 120 s window, so the screen restores the sent label and
        // the stored contact line.
        SettingsService.set(app, "time", String.valueOf(System.currentTimeMillis() - 10000));
        SettingsService.set(app, "contact1", "Анна: Доставляется");
        open();
        assertEquals("Сигнал\nSOS\nпослан", text(R.id.btnSos));
        assertEquals("Анна: Доставляется", text(R.id.contact1));
        controller.pause().stop().destroy();

        // A send 121 s ago is past the 120 s window, so opening the screen clears the stored
        // contact line.
        SettingsService.set(app, "time", String.valueOf(System.currentTimeMillis() - 121000));
        open();
        assertEquals("", SettingsService.get(app, "contact1"));
    }

    @Test
    public void startDialogShowsUntilAccepted() throws Exception {
        // An empty start_message makes the screen show its start dialog.
        SettingsService.set(app, "start_message", "");
        open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1", SettingsService.get(app, "start_message"));
        // Once the dialog has been accepted, a fresh screen has no fragment tagged start_message.
        assertNull(open().getSupportFragmentManager().findFragmentByTag("start_message"));
    }

    @Test
    public void demoSwitchStoresChoice() throws Exception {
        // Each click flips the switch and stores its state under demo: "0" after the first click
        // and "1" after the second.
        CompoundButton demo = (CompoundButton) open().findViewById(R.id.switch_button);
        demo.performClick();
        assertEquals("0", SettingsService.get(app, "demo"));
        assertEquals("Уведомлять МЧС", demo.getText().toString());
        demo.performClick();
        assertEquals("1", SettingsService.get(app, "demo"));
    }

    private void login(String id, String token) {
        ((MCSApp) app).saveValue("id", id);
        ((MCSApp) app).saveValue("access_token", token);
    }

    /**
     * Each call builds and fully sets up a new MainActivity and replaces controller, so text then
     * reads from the new activity.
     */
    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    // the screen gets a GPS fix, which enables btnSos
    private View openLocated() throws Exception {
        View btnSos = open().findViewById(R.id.btnSos);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(53.9);
        location.setLongitude(27.56);
        location.setAccuracy(12);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The button is enabled only once the fix arrives, so waiting on it also confirms the
        // location was received.
        waitFor(() -> btnSos.isEnabled() ? true : null);
        return btnSos;
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper clock by 100 ms, running any posted work that falls due, then
     * sleeps 100 ms so threads outside the looper, such as network calls, also make progress.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
    }

    // idles the main looper while real time passes until value gives non-null
    private static <T> T waitFor(Callable<T> value) throws Exception {
        // Runs at most 100 rounds, so about 10 s of both looper time and real time; the value is
        // checked before each idle, so a value that is already ready returns at once.
        for (int i = 0; i < 100; i++) {
            T result = value.call();
            if (result != null) {
                return result;
            }
            idle();
        }
        throw new AssertionError("timed out");
    }
}

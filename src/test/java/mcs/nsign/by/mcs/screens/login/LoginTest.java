/*
 * Exercises the registration form of the login screen against a local server: valid input must
 * register a user and move to the code fragment, empty fields must be marked with nothing sent,
 * and network or server failures must appear in a dialog. Each test registers its own phone.
 * waitFor and dialogTitle are package-visible and reused by the code screen tests.
 */
package mcs.nsign.by.mcs.screens.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.TestServer;
import mcs.nsign.by.mcs.screens.login.code.FragmentCode;
import mcs.nsign.by.mcs.screens.login.login.FragmentLogin;
import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.service.SettingsService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static TestServer server;
    private NameLoginActivity activity;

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
        // The permission is granted before each activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(NameLoginActivity.class).setup().get();
    }

    /** Runs the main looper until condition holds, for up to 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks after each idle and sleeps 50 ms only while the condition is false, for at most
        // 100 rounds.
        boolean held = false;
        for (int i = 0; i < 100 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            held = condition.getAsBoolean();
            Thread.sleep(held ? 0 : 50);
        }
        assertTrue(held);
    }

    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or the latest one has been dismissed; otherwise the text of
        // the appcompat alert title view.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private TextInputLayout field(int id) {
        return activity.findViewById(id);
    }

    /**
     * Fills the three fields, presses login, then idles the main looper ten times 50 ms apart,
     * about half a second, so a quick response can be handled before the caller checks.
     */
    private void register(String phone, String name, String surname) throws InterruptedException {
        field(R.id.etPhone).getEditText().setText(phone);
        field(R.id.etName).getEditText().setText(name);
        field(R.id.etSurname).getEditText().setText(surname);
        activity.findViewById(R.id.btnLogin).performClick();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void registeringShowsTheCodeScreenForAUserTheServerHolds() throws Exception {
        // The phone is typed without country code; the app must store it as "+375 (29) 111-00-01"
        // in both places, and the server printed its code for that same formatted number.
        register("291110001", "Иван", "Петров");
        waitFor(() -> shown() instanceof FragmentCode);
        // The server's user id, kept in settings under "_id", must equal the id held by the app.
        String id = SettingsService.get(activity, "_id");
        MCSApp app = (MCSApp) activity.getApplication();
        assertEquals(id, app.getValue("id"));
        assertEquals("+375 (29) 111-00-01", app.getValue("phone"));
        assertEquals("+375 (29) 111-00-01", SettingsService.get(activity, "phone"));
        // The code the stand-in printed for this phone confirms this id.
        Map verify = (Map) server.call("POST", "verify", "id", id, "code", server.code("+375 (29) 111-00-01"));
        // Gson yields numbers as doubles, hence 1.0.
        assertEquals(1.0, verify.get("verified"));
    }

    @Test
    public void anEmptyNameOrSurnameIsMarkedAndNothingIsSent() throws Exception {
        register("291110002", "", "Петров");
        assertEquals("Пустое поле", field(R.id.etName).getError().toString());
        assertNull(field(R.id.etSurname).getError());
        // A surname of a single space is marked like an empty one, so blank input is rejected too.
        register("291110002", "Иван", " ");
        assertNull(field(R.id.etName).getError());
        assertEquals("Пустое поле", field(R.id.etSurname).getError().toString());
        // A request would have brought the code screen or the server's error dialog.
        assertTrue(shown() instanceof FragmentLogin);
        assertNull(dialogTitle());
        assertEquals("", SettingsService.get(activity, "_id"));
    }

    @Test
    public void noNetworkAndServerErrorsAreShownInADialog() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        register("291110003", "Иван", "Петров");
        // Without a network the dialog is already showing when register returns, its title naming
        // the connection problem.
        assertEquals("Проверьте соединение с интернетом", dialogTitle());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(manager).setActiveNetworkInfo(connected);
        // The server's error text reaches the dialog (here: a path it does not know).
        ApiService.serverUrl = server.url + "old/";
        register("291110003", "Иван", "Петров");
        // The error dialog comes from an asynchronous response, so the test waits for a showing
        // dialog before reading its title; the login form must stay in place.
        waitFor(() -> dialogTitle() != null);
        assertEquals("unknown path", dialogTitle());
        assertTrue(shown() instanceof FragmentLogin);
    }
}

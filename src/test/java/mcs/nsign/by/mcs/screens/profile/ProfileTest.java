/*
 * Robolectric tests of the profile screen reached through the main screen's settings menu, run
 * against a local TestServer that is started once per class. Each test stores a user's id and
 * token, opens the profile with openProfile, then polls with await until the server's data reaches
 * the fields. The polling is needed because loading finishes off the main thread, while the looper
 * only runs when it is idled. Checks look at field texts, input-layout errors, the save button's
 * enabled state and the latest dialog, which is found by its text through shows and dialogShows.
 */
package mcs.nsign.by.mcs.screens.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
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

import java.util.function.BooleanSupplier;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.TestServer;
import mcs.nsign.by.mcs.screens.MainActivity;
import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.service.SettingsService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Shared by all tests in the class; each test registers a different phone number with it, so
     * each works on its own account.
     */
    private static TestServer server;
    private MCSApp app;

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
        // Points the app's API calls at the test server; it is a static field, so it must be set
        // before any screen is opened.
        ApiService.serverUrl = server.url;
        app = (MCSApp) RuntimeEnvironment.getApplication();
        // A stored "1" marks the start message as accepted, so its dialog does not cover the
        // screens under test.
        SettingsService.set(app, "start_message", "1");
    }

    /**
     * user is the pair that newUser returns: index 0 is the id and index 1 is the access token;
     * wrongTokenOrNoNetworkShowsErrorDialog passes in a bad token this way.
     */
    private void login(String[] user) {
        app.saveValue("id", user[0]);
        app.saveValue("access_token", user[1]);
    }

    /** MainActivity, its menu "Настройки", then the profile row, as the user gets there. */
    private MainActivity openProfile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Idling after each click lets the fragment transaction and any posted work run before the
        // next view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.item_prof).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Checks condition every 20 ms and idles the main looper between checks, so results posted
     * from the network thread get applied; the test fails after 10 s. A condition that is already
     * true returns at once, without idling.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search of the view tree for a TextView, or a subclass such as a Button, whose
     * text equals text exactly; it stops at the first match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Looks only at the most recently created dialog, which must still be showing; with no dialog
     * yet it returns false instead of throwing.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    private static TextView field(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void savedProfileComesBackInANewScreen() throws Exception {
        login(server.newUser("+375291110001", "Иван"));
        MainActivity first = openProfile();
        // Waiting for the server's name first means loading is finished, so it cannot overwrite
        // the edits made next.
        await(() -> field(first, R.id.etName).getText().toString().equals("Иван"));
        field(first, R.id.etName).setText("Пётр");
        field(first, R.id.etSurname).setText("Петров");
        field(first, R.id.etEmail).setText("petr@mail.by");
        field(first, R.id.etIllness).setText("Астма");
        ((Spinner) first.findViewById(R.id.spinner)).setSelection(4);
        field(first, R.id.etAge).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March and the field must read
        // 05.03.1990.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05.03.1990", field(first, R.id.etAge).getText().toString());
        // Saving goes to the server; the test then waits for the confirmation text to appear
        // anywhere in the activity's window.
        first.findViewById(R.id.btnSave).performClick();
        await(() -> shows(first.getWindow().getDecorView(), "Данные сохранены"));

        // Nothing stored on the phone: the new screen can only show the server's copy.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().clear().commit();
        // Set again after the clear, as in setUp, so the new screen opens the same way the first
        // one did.
        SettingsService.set(app, "start_message", "1");
        MainActivity second = openProfile();
        await(() -> field(second, R.id.etName).getText().toString().equals("Пётр"));
        assertEquals("Петров", field(second, R.id.etSurname).getText().toString());
        assertEquals("petr@mail.by", field(second, R.id.etEmail).getText().toString());
        assertEquals("05.03.1990", field(second, R.id.etAge).getText().toString());
        assertEquals("Астма", field(second, R.id.etIllness).getText().toString());
        // The spinner item at position 4, chosen on the first screen, must come back from the
        // server.
        assertEquals("Вторая отрицательная", ((Spinner) second.findViewById(R.id.spinner)).getSelectedItem());
    }

    @Test
    public void emptyServerFieldsFallBackToStoredValues() throws Exception {
        login(server.newUser("+375291110002", "Анна"));
        // The server copy of this user holds only a name, so the stored email, age and blood
        // values fill the other fields, while the stored name loses to the server's name.
        SettingsService.set(app, "name", "Местная");
        SettingsService.set(app, "email", "anna@mail.by");
        SettingsService.set(app, "age", "01.12.1985");
        SettingsService.set(app, "blood", "Первая положительная");
        MainActivity activity = openProfile();
        // Waits on the email field, because only the stored value can supply it.
        await(() -> field(activity, R.id.etEmail).getText().toString().equals("anna@mail.by"));
        assertEquals("Анна", field(activity, R.id.etName).getText().toString());
        assertEquals("01.12.1985", field(activity, R.id.etAge).getText().toString());
        // Position 1 is where the spinner lists the stored blood text.
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void invalidEmailOrEmptyNameDisablesSave() throws Exception {
        login(server.newUser("+375291110003", "Олег"));
        MainActivity activity = openProfile();
        await(() -> field(activity, R.id.etName).getText().toString().equals("Олег"));
        TextInputLayout email = activity.findViewById(R.id.email);
        View save = activity.findViewById(R.id.btnSave);
        // The email and name checks run as soon as the text changes, so the errors and the button
        // state are asserted without idling.
        field(activity, R.id.etEmail).setText("oleg@");
        assertEquals("Неправильный email", email.getError());
        assertFalse(save.isEnabled());
        field(activity, R.id.etEmail).setText("oleg@mail.by");
        // A valid address clears the error to null and enables saving again.
        assertNull(email.getError());
        assertTrue(save.isEnabled());
        field(activity, R.id.etName).setText("");
        assertEquals("Пустое поле", ((TextInputLayout) activity.findViewById(R.id.name)).getError());
        assertFalse(save.isEnabled());
    }

    @Test
    public void wrongTokenOrNoNetworkShowsErrorDialog() throws Exception {
        // A real user id paired with a made-up token, so the server rejects the request and its
        // message is shown in a dialog.
        login(new String[]{server.newUser("+375291110004", "Ольга")[0], "wrong"});
        openProfile();
        await(() -> dialogShows("wrong access_token"));

        // With no active network the screen reports the missing connection on its own; no await is
        // needed because openProfile has already idled.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openProfile();
        assertTrue(dialogShows("Нет подключения к интернет"));
    }
}

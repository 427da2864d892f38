/*
 * Exercises the four-digit code screen after registration against a local server: a correct code
 * must open the main screen and store a token the server accepts, a wrong one must show an error
 * and clear the digits, and resend must make the server issue a code that again confirms the user.
 * Each test registers its own phone and reads the code the server printed for it.
 */
package mcs.nsign.by.mcs.screens.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.TestServer;
import mcs.nsign.by.mcs.screens.MainActivity;
import mcs.nsign.by.mcs.screens.login.code.FragmentCode;
import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.service.SettingsService;

import static mcs.nsign.by.mcs.screens.login.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CodeTest {

    private static TestServer server;
    private NameLoginActivity activity;
    private FragmentCode fragment;
    /**
     * Server id of the user registered by openCodeScreen, used by lastCodeConfirms.
     */
    private String id;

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
    }

    /** A user registered as FragmentLogin leaves it, on the code screen. */
    private void openCodeScreen(String phone) throws Exception {
        // The id goes to settings and the phone to the app before FragmentCode is added; commitNow
        // attaches it synchronously so its fields exist right after.
        id = ((Map) server.call("POST", "register", "phone", phone, "name", "Иван", "surname", "Петров")).get("_id").toString();
        activity = Robolectric.buildActivity(NameLoginActivity.class).setup().get();
        SettingsService.set(activity, "_id", id);
        ((MCSApp) activity.getApplication()).saveValue("phone", phone);
        fragment = new FragmentCode();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    /**
     * Puts one character of code into each of the four fields, so code needs at least four
     * characters.
     */
    private void type(String code) {
        int[] ids = {R.id.pass1, R.id.pass2, R.id.pass3, R.id.pass4};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
    }

    /** Sends the stand-in the code it last printed for phone; true when that confirms the user. */
    private boolean lastCodeConfirms(String phone) {
        try {
            // Gson parses numbers as doubles, so the flag is compared with 1.0; checked exceptions
            // become an AssertionError so this can serve as a BooleanSupplier.
            return ((Map) server.call("POST", "verify", "id", id, "code", server.code(phone))).get("verified").equals(1.0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theRightCodeOpensMainAndStoresTheToken() throws Exception {
        openCodeScreen("+375 (29) 222-00-01");
        type(server.code("+375 (29) 222-00-01"));
        // The code is entered by typing alone, with no button press; the test then waits for the
        // screen to start its next activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String token = ((MCSApp) activity.getApplication()).getValue("access_token");
        // The stand-in accepts only the token it issued for this user.
        server.call("GET", "profile", "id", id, "access_token", token);
    }

    @Test
    public void aWrongCodeShowsTheErrorAndClearsTheFields() throws Exception {
        openCodeScreen("+375 (29) 222-00-02");
        String code = server.code("+375 (29) 222-00-02");
        // Adding one modulo 10000 and padding to four digits always yields a different four-digit
        // code: "4821" becomes "4822", "9999" becomes "0000".
        type(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        waitFor(() -> activity.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.pass1, R.id.pass2, R.id.pass3, R.id.pass4}) {
            assertEquals("", ((EditText) activity.findViewById(id)).getText().toString());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resendReachesTheServerWithThePhoneAndTheId() throws Exception {
        openCodeScreen("+375 (29) 222-00-03");
        // The first printed code confirms before resend; afterwards the test polls until the
        // newest printed code confirms again.
        assertTrue(lastCodeConfirms("+375 (29) 222-00-03"));
        // The timer's end enables the button; the stand-in makes a new code only for a matching phone and id.
        fragment.completeTimer();
        activity.findViewById(R.id.repeat).performClick();
        waitFor(() -> lastCodeConfirms("+375 (29) 222-00-03"));
    }
}

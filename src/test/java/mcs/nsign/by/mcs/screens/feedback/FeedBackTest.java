/*
 * Checks the feedback screen against a shared local server: a sent message must arrive with its
 * details, invalid input must send nothing, and a missing network or a server error must show a
 * connection dialog while keeping the typed message. One user is registered for the whole class
 * and its id is put into the app before every test. What the server received is read back through
 * the lines it printed.
 */
package mcs.nsign.by.mcs.screens.feedback;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.TestServer;
import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.service.SettingsService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private static TestServer server;
    /**
     * Id of the user registered once in startServer; setUp saves it under "id" before every test.
     */
    private static String id;
    private MCSApp app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestServer();
        id = server.newUser("+375292220001", "Иван")[0];
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() {
        ApiService.serverUrl = server.url;
        app = (MCSApp) RuntimeEnvironment.getApplication();
        app.saveValue("id", id);
    }

    private static EditText field(FeedBackActivity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getEditText();
    }

    /**
     * Idles the main looper every 20 ms until the activity finishes, failing after 10 s.
     */
    private static void waitUntilFinishing(FeedBackActivity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("the screen did not close");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly; used to
     * find the message inside a dialog's decor view.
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

    @Test
    public void messageReachesServerWithEmailUnlessStored() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View send = activity.findViewById(R.id.send);
        // A one-character message keeps send disabled; the longer message enables it.
        field(activity, R.id.message).setText("Я");
        assertFalse(send.isEnabled());
        field(activity, R.id.message).setText("Не приходит код");
        assertTrue(send.isEnabled());
        field(activity, R.id.email).setText("ivan@mail.by");
        send.performClick();
        waitUntilFinishing(activity);
        assertEquals("Сообщение отправлено", ShadowToast.getTextOfLatestToast());
        // The sender id, the message and each detail line are awaited separately, since the
        // server's output arrives asynchronously through the reader thread.
        server.waitForLine("feedback from " + id);
        server.waitForLine("Не приходит код");
        server.waitForLine("Email: ivan@mail.by");
        server.waitForLine("Версия приложения: 1.0");
        server.waitForLine("ОС: Андроид API" + Build.VERSION.SDK_INT);

        // A stored email hides the field and adds no "Email:" line.
        SettingsService.set(app, "email", "stored@mail.by");
        FeedBackActivity second = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.email).getVisibility());
        field(second, R.id.message).setText("Второе сообщение");
        second.findViewById(R.id.send).performClick();
        waitUntilFinishing(second);
        server.waitForLine("Второе сообщение");
        // waitForLine returns the newest match, so had the second send printed an email line with
        // the stored address, this would not end with the first address.
        assertTrue(server.waitForLine("Email: ").endsWith("Email: ivan@mail.by"));
    }

    @Test
    public void badOrEmptyEmailIsNotSent() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextInputLayout email = activity.findViewById(R.id.email);
        field(activity, R.id.message).setText("Не отправлять");
        email.getEditText().setText("ivan@");
        activity.findViewById(R.id.send).performClick();
        // The malformed address and then the empty field are each marked on the email layout right
        // after the click.
        assertEquals("Неправильный email", email.getError());
        email.getEditText().setText("");
        activity.findViewById(R.id.send).performClick();
        assertEquals("Пустое поле", email.getError());
        // About half a second of looper idling gives any work the clicks might have started time
        // to complete before checking that nothing finished and no toast appeared.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkOrServerErrorShowsConnectionDialogAndKeepsTheMessage() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the server-error half of the
        // test.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        field(activity, R.id.message).setText("Без сети");
        field(activity, R.id.email).setText("ivan@mail.by");
        activity.findViewById(R.id.send).performClick();
        // The dialog is checked right after the click without idling the looper, so it must be
        // shown synchronously by the click itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && shows(dialog.getWindow().getDecorView(), "Проверьте подключение к интернету"));
        assertFalse(activity.isFinishing());
        dialog.dismiss();

        // the server answers with an error (here: a path it does not know)
        shadowOf(manager).setActiveNetworkInfo(connected);
        ApiService.serverUrl = server.url + "old/";
        activity.findViewById(R.id.send).performClick();
        // Dialogs are compared by identity: the loop waits until a dialog other than the dismissed
        // one becomes the latest, which is the one raised by the server error.
        for (long end = System.currentTimeMillis() + 10000; ShadowDialog.getLatestDialog() == dialog; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("no error was shown");
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Проверьте подключение к интернету"));
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Neither failure clears the typed message.
        assertEquals("Без сети", field(activity, R.id.message).getText().toString());
    }
}

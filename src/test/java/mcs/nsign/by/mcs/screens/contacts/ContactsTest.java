/*
 * Drives the contacts list and the add or change contact screen against a shared local server,
 * checking both what the screens show and what the server stores. One server runs for the whole
 * class; each test first registers a user with its own phone number and saves that user's id and
 * token in the app. Screens are opened by taking the intent the previous screen started and
 * building that activity, and asynchronous results are awaited with until, which spins the main
 * looper. PhoneBook answers the contact queries in the picking test.
 */
package mcs.nsign.by.mcs.screens.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.TestServer;
import mcs.nsign.by.mcs.service.ApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Started once before the first test and stopped after the last, so every test talks to the
     * same server and its stored data.
     */
    private static TestServer server;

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
        // Points the app's API client at the server's URL before any screen makes a request.
        ApiService.serverUrl = server.url;
    }

    @Test
    public void contactsAddedByHandAreListedStoredAndToldOfTheNextSos() throws Exception {
        String[] user = login("+375291000001");
        ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        ContactsActivity list = controller.get();
        // The test expects exactly one of these containers to be visible: the empty view while
        // there are no contacts, the list otherwise; each has its own add button.
        View empty = list.findViewById(R.id.empty_list), full = list.findViewById(R.id.full_list);
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, full.getVisibility());

        add(list, empty, "Мама", "+375291234567");
        // The list is paused and resumed after each addition before waiting for the new count, so
        // the row is expected to appear once the screen is back in the foreground.
        controller.pause().resume();
        until(() -> recycler(list).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        add(list, full, "Пётр Иванов", "+375297654321");
        controller.pause().resume();
        until(() -> recycler(list).getAdapter().getItemCount() == 2);
        assertEquals("Пётр Иванов", row(list, 1, R.id.tvName));
        assertEquals("+375297654321", row(list, 1, R.id.tvPhone));

        // Both contacts must be stored on the server, and the contacts field of the SOS response
        // must mention both names.
        assertEquals(2, contacts(user).size());
        Map sos = (Map) server.call("POST", "sos", "id", user[0], "access_token", user[1], "latitude", "53.9", "longitude", "27.56", "demo", "1");
        String told = sos.get("contacts").toString();
        assertTrue(told, told.contains("Мама") && told.contains("Пётр"));
    }

    @Test
    public void aFourthContactIsRefused() throws Exception {
        String[] user = login("+375291000002");
        // Three contacts are added straight through the API, all with the same number, so the
        // limit is reached before the screen opens.
        for (String name : new String[]{"Первый", "Второй", "Третий"}) {
            server.call("POST", "contacts/add", "id", user[0], "name", name, "phone", "+375290000000");
        }
        ContactsActivity list = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        until(() -> recycler(list).getAdapter().getItemCount() == 3);
        list.findViewById(R.id.full_list).findViewById(R.id.btn_add).performClick();
        AddContactActivity add = open(list);
        type(add, R.id.etName, "Четвёртый");
        type(add, R.id.etPhone, "+375291111111");
        add.findViewById(R.id.btnSave).performClick();
        // The refusal is a toast; the add screen must stay open and the server count stay at
        // three.
        until(() -> "Можно добавить не больше трёх контактов".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(3, contacts(user).size());
    }

    @Test
    public void changingAndDeletingReachTheServerAndTheList() throws Exception {
        String[] user = login("+375291000003");
        server.call("POST", "contacts/add", "id", user[0], "name", "Мама", "phone", "+375291111111");
        server.call("POST", "contacts/add", "id", user[0], "name", "Папа", "phone", "+375292222222");
        ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        ContactsActivity list = controller.get();
        until(() -> recycler(list).getAdapter().getItemCount() == 2);

        // Change on the first row opens the edit screen prefilled with that contact's name; saving
        // must update the phone on the server without adding a third entry.
        rowView(list, 0, R.id.btnChange).performClick();
        AddContactActivity change = open(list);
        assertEquals("Мама", ((TextInputLayout) change.findViewById(R.id.etName)).getEditText().getText().toString());
        type(change, R.id.etPhone, "+375293333333");
        change.findViewById(R.id.btnSave).performClick();
        until(change::isFinishing);
        assertEquals("+375293333333", ((Map) contacts(user).get(0)).get("phone"));
        assertEquals(2, contacts(user).size());
        controller.pause().resume();
        until(() -> "+375293333333".equals(row(list, 0, R.id.tvPhone)));

        // Deleting the second row removes "Папа" from both the list and the server, leaving only
        // the first contact.
        rowView(list, 1, R.id.btnDelete).performClick();
        until(() -> recycler(list).getAdapter().getItemCount() == 1);
        assertEquals("Мама", ((Map) contacts(user).get(0)).get("name"));
        assertEquals(1, contacts(user).size());
    }

    @Test
    public void pickingFromThePhoneBookFillsTheFieldsOnlyWithPermission() throws Exception {
        // Registers PhoneBook under the contacts authority, so the app's contact queries are
        // answered by it instead of the system provider.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        // Contact 1 has a two-word display name and one number, which are expected split into name
        // and surname with the number filled in straight away.
        pick(add, "1");
        assertEquals("Иван", text(add, R.id.etName));
        assertEquals("Петров", text(add, R.id.etSurname));
        assertEquals("+375291111111", text(add, R.id.etPhone));

        // Contact 2 has a one-word name and two numbers, so the surname stays empty and a dialog
        // fragment tagged "phones" offers both; choosing position 1 fills in the second number.
        pick(add, "2");
        assertEquals("Ольга", text(add, R.id.etName));
        assertEquals("", text(add, R.id.etSurname));
        DialogFragment phones = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("phones");
        android.widget.ListView rows = ((AlertDialog) phones.getDialog()).getListView();
        assertEquals(2, rows.getAdapter().getCount());
        rows.performItemClick(null, 1, 1);
        assertEquals("+375293333333", text(add, R.id.etPhone));

        // With the permission denied, the menu item must request READ_CONTACTS and, after a
        // refusal (-1 is the platform's PERMISSION_DENIED), start no pick intent; the loop drains
        // every recorded started intent.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        AddContactActivity denied = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        shadowOf(denied).clickMenuItem(R.id.action_contacts);
        denied.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        for (Intent started; (started = shadowOf(denied).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_PICK.equals(started.getAction()));
        }
    }

    @Test
    public void emptyFieldsAndNoNetworkSendNothing() throws Exception {
        String[] user = login("+375291000004");
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        TextInputLayout name = add.findViewById(R.id.etName), phone = add.findViewById(R.id.etPhone);
        add.findViewById(R.id.btnSave).performClick();
        // Both empty required fields are marked; filling the name clears only its error, and no
        // dialog has appeared at this point.
        assertEquals("Пустое поле", name.getError().toString());
        assertEquals("Пустое поле", phone.getError().toString());
        type(add, R.id.etName, "Мама");
        add.findViewById(R.id.btnSave).performClick();
        assertNull(name.getError());
        assertEquals("Пустое поле", phone.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        type(add, R.id.etPhone, "+375291111111");
        // With no active network the save shows an alert dialog, the screen stays open and the
        // server holds no contacts for this user.
        shadowOf((ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        add.findViewById(R.id.btnSave).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
        assertEquals(0, contacts(user).size());
    }

    /** A phone book: contact 1 "Иван Петров" with one number, contact 2 "Ольга" with two. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Dispatches on the first path segment: contacts/<id> returns one row with that id and
            // "Иван Петров" for id 1 or "Ольга" otherwise; any other URI is treated as a
            // phone-number query whose first selection argument is the contact id, answered with
            // one number for "1" and two for any other id.
            if (uri.getPathSegments().get(0).equals("contacts")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name"});
                cursor.addRow(new Object[]{uri.getLastPathSegment(), uri.getLastPathSegment().equals("1") ? "Иван Петров" : "Ольга"});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
            for (String number : args[0].equals("1") ? new String[]{"+375291111111"} : new String[]{"+375292222222", "+375293333333"}) {
                cursor.addRow(new Object[]{number});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Opens the phone book from the menu, checks the pick intent, then delivers the result a
     * picker would give, a contact URI ending in contactId, and idles the main looper so the
     * fields are filled before the caller asserts.
     */
    private static void pick(AddContactActivity add, String contactId) {
        shadowOf(add).clickMenuItem(R.id.action_contacts);
        Intent intent = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, intent.getData());
        shadowOf(add).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers and confirms a user on the server with the given phone, then stores its id and
     * token in the app as a completed login would; each test passes its own phone number.
     */
    private static String[] login(String phone) throws Exception {
        String[] user = server.newUser(phone, "Анна");
        MCSApp app = (MCSApp) RuntimeEnvironment.getApplication();
        app.saveValue("id", user[0]);
        app.saveValue("access_token", user[1]);
        return user;
    }

    /**
     * Opens the add screen from the given container's add button, fills it in, saves and waits for
     * the screen to finish; the name is split on spaces, so "Пётр Иванов" becomes "Пётр" and
     * "Иванов", a single word leaves the surname empty and words after the second are dropped.
     */
    private static void add(ContactsActivity list, View from, String name, String phone) throws InterruptedException {
        from.findViewById(R.id.btn_add).performClick();
        AddContactActivity add = open(list);
        String[] names = name.split(" ");
        type(add, R.id.etName, names[0]);
        type(add, R.id.etSurname, names.length > 1 ? names[1] : "");
        type(add, R.id.etPhone, phone);
        add.findViewById(R.id.btnSave).performClick();
        until(add::isFinishing);
    }

    /**
     * Robolectric only records started activities, so the next recorded intent is checked to
     * target AddContactActivity and the screen is built from that same intent, keeping any extras
     * the caller put in it.
     */
    private static AddContactActivity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AddContactActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddContactActivity.class, next).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getEditText().getText().toString();
    }

    private static RecyclerView recycler(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    private static View rowView(Activity activity, int position, int id) {
        return recycler(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String row(Activity activity, int position, int id) {
        return ((TextView) rowView(activity, position, id)).getText().toString();
    }

    /**
     * GET contacts returns a JSON array, which Gson gives back as a list of maps, one per stored
     * contact.
     */
    private static List contacts(String[] user) throws Exception {
        return (List) server.call("GET", "contacts", "id", user[0], "access_token", user[1]);
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms each round, about 5 s in
     * all, then asserts the condition once more so a timeout fails the test.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}

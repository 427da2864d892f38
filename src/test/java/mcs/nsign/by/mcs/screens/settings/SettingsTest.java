/*
 * Robolectric test of navigation from the main screen's settings menu. The menu item puts
 * FragmentSettings in the fragment container and sets the action bar title, and the contacts and
 * feedback rows each start their own activity. The profile row replaces the fragment in place, and
 * the back button undoes that change.
 */
package mcs.nsign.by.mcs.screens.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.screens.MainActivity;
import mcs.nsign.by.mcs.screens.contacts.ContactsActivity;
import mcs.nsign.by.mcs.screens.feedback.FeedBackActivity;
import mcs.nsign.by.mcs.screens.profile.FragmentProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void menuOpensSettingsAndEachRowItsScreen() {
        // No network, so the profile screen asks no server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.fragment_container) instanceof FragmentSettings);
        assertEquals("Настройки", activity.getSupportActionBar().getTitle());

        activity.findViewById(R.id.item_contacts).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each check sees only
        // the intent from the row just clicked.
        assertEquals(ContactsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.item_callback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The profile row swaps the fragment inside this activity instead of starting another
        // activity; the idle lets the transaction commit.
        activity.findViewById(R.id.item_prof).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(R.id.fragment_container) instanceof FragmentProfile);
        // Back must return to FragmentSettings, so the profile fragment has to have been added to
        // the back stack.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(R.id.fragment_container) instanceof FragmentSettings);
    }
}

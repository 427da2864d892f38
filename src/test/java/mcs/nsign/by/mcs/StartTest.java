/*
 * Checks that the login screen, built with the app's launch intent, shows the phone, name and
 * surname fields with their expected hints and has a login button.
 */
package mcs.nsign.by.mcs;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mcs.nsign.by.mcs.screens.login.NameLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheRegistrationFields() {
        // The intent is the package manager's launch entry for the app package; setup() takes the
        // activity through create, start and resume so its views exist before the hints are read.
        Activity activity = Robolectric.buildActivity(NameLoginActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("mcs.nsign.by.mcs")).setup().get();
        assertEquals("Телефон", ((TextInputLayout) activity.findViewById(R.id.etPhone)).getHint());
        assertEquals("Имя", ((TextInputLayout) activity.findViewById(R.id.etName)).getHint());
        assertEquals("Фамилия", ((TextInputLayout) activity.findViewById(R.id.etSurname)).getHint());
        assertNotNull(activity.findViewById(R.id.btnLogin));
    }
}

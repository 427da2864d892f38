/*
 * Builds the settings menu inside a host activity, sets its toolbar title and wires three rows to
 * other screens.
 */
package mcs.nsign.by.mcs.screens.settings;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.lorneren.core.newApi.base.fragment.BaseBindingFragment;

import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.databinding.FragmentSettingsBinding;
import mcs.nsign.by.mcs.screens.contacts.ContactsActivity;
import mcs.nsign.by.mcs.screens.feedback.FeedBackActivity;
import mcs.nsign.by.mcs.screens.profile.FragmentProfile;

/**
 * Settings: rows that open the profile, the trusted contacts and the feedback screen.
 */
public class FragmentSettings extends BaseBindingFragment<FragmentSettingsBinding> {

    @Override
    protected void afterBinding() {
        super.afterBinding();
        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle("Настройки");
        // The profile replaces this fragment in the host's fragment_container and goes on the back
        // stack, so Back returns to settings.
        fragmentBinder.itemProf.setOnClickListener(v -> getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new FragmentProfile())
                .addToBackStack(null)
                .commit());
        // Contacts and feedback open as separate activities, not fragments.
        fragmentBinder.itemContacts.setOnClickListener(v -> startActivity(new Intent(getActivity(), ContactsActivity.class)));
        fragmentBinder.itemCallback.setOnClickListener(v -> startActivity(new Intent(getActivity(), FeedBackActivity.class)));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_settings;
    }
}

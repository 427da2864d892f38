/*
 * Chooses at launch between the main screen and registration, based on the access token stored in
 * MCSApp.
 */
package mcs.nsign.by.mcs.screens.login;

import android.content.Intent;
import android.os.Bundle;

import com.lorneren.core.newApi.base.activity.BaseBindingActivity;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.databinding.ActivityWithFBinding;
import mcs.nsign.by.mcs.screens.MainActivity;
import mcs.nsign.by.mcs.screens.login.login.FragmentLogin;

/**
 * The launcher: registration (FragmentLogin, then FragmentCode), or MainActivity at once when an
 * access_token is stored.
 */
public class NameLoginActivity extends BaseBindingActivity<ActivityWithFBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any stored token skips registration; super.onCreate still runs first, because an
        // activity must call it even when it finishes at once.
        if (!((MCSApp) getApplicationContext()).getValue("access_token").equals("")) {
            super.onCreate(savedInstanceState);
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setSupportActionBar(activityBinder.appBar.toolbar);
        // On recreation the fragment manager restores FragmentLogin by itself, so the fragment is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FragmentLogin())
                    .commit();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_with_f;
    }
}

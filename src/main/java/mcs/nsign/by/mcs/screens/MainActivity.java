package mcs.nsign.by.mcs.screens;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorneren.core.newApi.base.activity.BaseBindingActivity;

import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.databinding.ActivityWithFBinding;
import mcs.nsign.by.mcs.dialogs.StartMessageDialog;
import mcs.nsign.by.mcs.screens.settings.FragmentSettings;
import mcs.nsign.by.mcs.screens.signal.FragmentSignal;
import mcs.nsign.by.mcs.service.SettingsService;

/**
 * The SOS screen, with the settings in its toolbar menu.
 */
public class MainActivity extends BaseBindingActivity<ActivityWithFBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(activityBinder.appBar.toolbar);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FragmentSignal())
                    .commit();
            if (!SettingsService.get(this, "start_message").equals("1")) {
                new StartMessageDialog().show(getSupportFragmentManager(), "start_message");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FragmentSettings())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_with_f;
    }
}

/*
 * Feedback screen that builds a message and sends it through PresenterFeedBack. The send button is
 * enabled only while the message has more than one character. On click, the optional email field
 * is checked first. The text then gets the email (if the field is shown), the app version name and
 * the API level, and goes to the presenter with the stored user id. The result comes back through
 * success, which shows a toast and closes the screen, or error.
 */
package mcs.nsign.by.mcs.screens.feedback;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.lorneren.core.newApi.base.activity.BaseBindingActivity;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.databinding.AFeedBackBinding;
import mcs.nsign.by.mcs.service.SettingsService;
import mcs.nsign.by.mcs.utils.utils.AppUtils;
import mcs.nsign.by.mcs.utils.utils.ViewUtils;

public class FeedBackActivity extends BaseBindingActivity<AFeedBackBinding> implements IViewFeedBack {

    private IPresenterFeedBack presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its view and later calls success or error on it.
        presenter = new PresenterFeedBack(this);
        setSupportActionBar(activityBinder.appBar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activityBinder.appBar.toolbar.setTitle("Обратная связь");
        activityBinder.message.getEditText().addTextChangedListener(getTextWatcher());
        String email = SettingsService.get(this, "email");
        // A stored email other than "" hides the field, and the send handler then leaves it out of
        // both the empty check and the message.
        if (!"".equals(email)) {
            activityBinder.email.setVisibility(View.GONE);
        } else {
            activityBinder.email.getEditText().setText(email);
        }
        activityBinder.send.setOnClickListener((v) -> {
            // isEmailValid accepts an empty field, so emptiness is caught separately below.
            if (!isEmailValid()) {
                activityBinder.email.setErrorEnabled(true);
                activityBinder.email.setError("Неправильный email");
            } else {
                activityBinder.email.setErrorEnabled(false);
                // A visible empty field gives "Пустое поле". A hidden empty field passes straight
                // through to sending.
                if (activityBinder.email.getEditText().getText().length() == 0 && activityBinder.email.getVisibility() == View.VISIBLE) {
                    activityBinder.email.setErrorEnabled(true);
                    activityBinder.email.setError("Пустое поле");
                } else {
                    activityBinder.email.setErrorEnabled(false);
                    String id = ((MCSApp) getApplicationContext()).getValue("id");
                    PackageManager manager = getPackageManager();
                    PackageInfo info = null;
                    try {
                        // Reads this app's own package info so that its versionName can go into
                        // the message footer.
                        info = manager.getPackageInfo(
                                getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String concatMessage = activityBinder.message.getEditText().getText().toString();
                    if (activityBinder.email.getVisibility() == View.VISIBLE) {
                        concatMessage += "\nEmail: " + activityBinder.email.getEditText().getText();
                    }
                    concatMessage += "\nВерсия приложения: " + info.versionName;
                    concatMessage += "\nОС: Андроид API" + Build.VERSION.SDK_INT;
                    presenter.sendMessage(this, id, concatMessage);
                }
            }
        });
    }

    /**
     * An empty field counts as valid. Any other text must match Patterns.EMAIL_ADDRESS in full.
     */
    boolean isEmailValid() {
        String email = activityBinder.email.getEditText().getText().toString();
        if (email.length() == 0) {
            return true;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables send only above one character. For example, "a" keeps the button
                // disabled and "ab" enables it.
                if (activityBinder.message.getEditText().getText().toString().length() > 1) {
                    ViewUtils.setClickableStateButton(activityBinder.send);
                } else {
                    ViewUtils.setUnClickableStateButton(activityBinder.send);
                }
            }
        };
    }

    @Override
    public void showErrorConnection(String message) {
        // The message argument is ignored, and the dialog always shows the fixed connectivity
        // text.
        AppUtils.showErrorConnectDialog(this, "Проверьте подключение к интернету");
    }

    @Override
    public int getLayout() {
        return R.layout.a_feed_back;
    }

    @Override
    public boolean checkAccessNetwork() {
        return AppUtils.checkAccessNetwork(this);
    }

    @Override
    public void success(Object object) {
        Toast.makeText(this, "Сообщение отправлено", Toast.LENGTH_SHORT).show();
        // Closes the screen after a successful send.
        finish();
    }

    @Override
    public void error(String message) {
        // Server errors share the same fixed connectivity dialog.
        showErrorConnection(message);
    }
}

/*
 * Shows a verification-code screen with four single-character boxes, where typing a character
 * moves focus to the next box. Once all four boxes hold one character each, the joined code is
 * sent to the presenter together with the stored "_id". Results come back through the IViewCode
 * methods: success stores the access token and verified flag in the application, and error clears
 * the boxes. A resend button stays disabled while the presenter's timer runs, completeTimer turns
 * it back on, and onDestroy stops the timer.
 */
package mcs.nsign.by.mcs.screens.login.code;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lorneren.core.newApi.base.fragment.BaseBindingFragment;
import com.flurry.android.FlurryAgent;
import com.yandex.metrica.YandexMetrica;

import java.util.Map;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.databinding.FCodeBinding;
import mcs.nsign.by.mcs.screens.MainActivity;
import mcs.nsign.by.mcs.screens.feedback.FeedBackActivity;
import mcs.nsign.by.mcs.service.SettingsService;
import mcs.nsign.by.mcs.utils.utils.AppUtils;

public class FragmentCode extends BaseBindingFragment<FCodeBinding> implements IViewCode<Map<String, Object>> {

    /**
     * Created in afterBinding. Every use, including the resend click handler, runs only after it
     * is assigned.
     */
    private IPresenterCode presenter;

    @Override
    protected void afterBinding() {
        super.afterBinding();

        initToolbar();
        initPassFields();

        // Resending dims the button and restarts the countdown. The id comes from SettingsService
        // and the phone from the application's stored values.
        fragmentBinder.repeat.setOnClickListener(v -> {
            presenter.repeatRequestCode(SettingsService.get(getActivity(), "_id"), ((MCSApp) getActivity().getApplicationContext()).getValue("phone"));
            startTimerTask();
            fragmentBinder.repeat.setAlpha(0.7f);
            fragmentBinder.repeat.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        });

        // Must come before startTimerTask, which calls presenter.startTimer.
        presenter = new PresenterCode(this);
        startTimerTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the fragment is destroyed.
        presenter.stopTimer();
    }

    @Override
    public int getLayout() {
        return R.layout.f_code;
    }

    private void initToolbar() {
        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle("Регистрация");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initPassFields() {
        fragmentBinder.pass1.requestFocus();
        fragmentBinder.pass1.setCursorVisible(true);
        AppUtils.showkeyBoard(getActivity());
        // Typing into pass1 moves focus to pass2 and also hides the last error, so an error clears
        // as soon as a new attempt starts.
        fragmentBinder.pass1.addTextChangedListener(getTextWatcher(this::checkFillFields, () -> {
            if (changeFocus(fragmentBinder.pass1, fragmentBinder.pass2)) {
                hideError();
            }
        }));
        fragmentBinder.pass2.addTextChangedListener(getTextWatcher(this::checkFillFields, () -> changeFocus(fragmentBinder.pass2, fragmentBinder.pass3)));
        fragmentBinder.pass3.addTextChangedListener(getTextWatcher(this::checkFillFields, () -> changeFocus(fragmentBinder.pass3, fragmentBinder.pass4)));
        // The last box has nowhere to move focus, so only the fill check runs.
        fragmentBinder.pass4.addTextChangedListener(getTextWatcher(this::checkFillFields, () -> {}));


        fragmentBinder.callback.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), FeedBackActivity.class);
            startActivity(i);
        });
    }

    /**
     * Returns true only when from holds exactly one character, and only then moves focus to the
     * next box. When a box is emptied, for example by clearFields, it returns false and focus
     * stays put.
     */
    private boolean changeFocus(EditText from, EditText to) {
        boolean fill = false;
        if (from.getText().length() == 1) {
            from.clearFocus();
            to.requestFocus();
            to.setCursorVisible(true);
            fill = true;
        }
        return fill;
    }

    private void checkCode() {
        hideError();
        presenter.tryToEnter(getCode(), SettingsService.get(getActivity(), "_id"));
    }

    /**
     * Joins the boxes in order, e.g. "1", "2", "3", "4" gives "1234".
     */
    private String getCode() {
        String code = "";
        code += fragmentBinder.pass1.getText().toString();
        code += fragmentBinder.pass2.getText().toString();
        code += fragmentBinder.pass3.getText().toString();
        code += fragmentBinder.pass4.getText().toString();
        return code;
    }

    /**
     * Emptying the boxes fires their watchers, but no box then has length 1, so no code is
     * submitted.
     */
    private void clearFields() {
        fragmentBinder.pass1.setText(null);
        fragmentBinder.pass2.setText(null);
        fragmentBinder.pass3.setText(null);
        fragmentBinder.pass4.setText(null);
    }

    private void hideError() {
        fragmentBinder.error.setVisibility(View.INVISIBLE);
        fragmentBinder.repeat.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        fragmentBinder.errorImg.setVisibility(View.INVISIBLE);
    }

    /**
     * onTextChanged runs before afterTextChanged, so focus has already moved when the fill check
     * runs.
     */
    private TextWatcher getTextWatcher(Runnable afterTextChangeRunnable, Runnable textChangeRunnable){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textChangeRunnable.run();
            }

            @Override
            public void afterTextChanged(Editable s) {
                afterTextChangeRunnable.run();
            }
        };
    }

    /**
     * Submits only when every box holds exactly one character. If any box is empty, nothing
     * happens.
     */
    private void checkFillFields() {
        if (fragmentBinder.pass1.getText().toString().length() == 1 &&
                fragmentBinder.pass2.getText().toString().length() == 1 &&
                fragmentBinder.pass3.getText().toString().length() == 1 &&
                fragmentBinder.pass4.getText().toString().length() == 1) {
            checkCode();
        }
    }

    @Override
    public boolean checkAccessNetwork() {
        return AppUtils.checkAccessNetwork(getActivity());
    }

    @Override
    public void showErrorConnection(String message) {
        // The dialog can't be cancelled, so OK is the only way out. OK resets the boxes and puts
        // the cursor back in pass1.
        new AlertDialog.Builder(getActivity())
                .setTitle(message)
                .setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {
                    clearFields();
                    fragmentBinder.pass4.clearFocus();
                    fragmentBinder.pass1.requestFocus();
                    fragmentBinder.pass1.setCursorVisible(true);
                    dialog.dismiss();
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    public void handleResponse(Map<String, Object> response) {
        AppUtils.hideKeyBoard(getActivity());
        // Expects "verified" as a Double, as parsed JSON numbers arrive: 1.0 becomes 1 for the
        // presenter. The values are stored as text, so verified is saved as the Double's string
        // form.
        presenter.handleVerifiedResponse((int) ((Double) response.get("verified")).doubleValue());
        ((MCSApp) getActivity().getApplicationContext()).saveValue("access_token", response.get("access_token").toString());
        ((MCSApp) getActivity().getApplicationContext()).saveValue("verified", response.get("verified").toString());
    }

    @Override
    public void successAutorization() {
        ((MCSApp) getActivity().getApplicationContext()).saveValue("verified", "1");
        Intent i = new Intent(getActivity(), MainActivity.class);
        startActivity(i);
        getActivity().finish();
    }

    @Override
    public void showTimerProgress(int sec) {
        // sec counts elapsed seconds of a 60-second wait: sec = 15 shows 45.
        fragmentBinder.time.setText("Новый запрос доступен через " + (60 - sec) + " секунд");
    }

    @Override
    public void startTimerTask() {
        // Disabled until completeTimer re-enables it.
        fragmentBinder.repeat.setEnabled(false);
        presenter.startTimer();
    }

    @Override
    public void completeTimer() {
        fragmentBinder.repeat.setEnabled(true);
        // Full alpha undoes the 0.7 dimming applied on click.
        fragmentBinder.repeat.setTextColor(Color.RED);
        fragmentBinder.repeat.setAlpha(1f);
    }

    @Override
    public void success(Map<String, Object> response) {
        // Logs the registration to three analytics services before storing the response.
        AppUtils.sendCustomEventStatistic("sign_up_method", "Успешная регистрация", "sign_up");
        FlurryAgent.logEvent("Успешная регистрация");
        YandexMetrica.reportEvent("Успешная регистрация");
        handleResponse(response);
    }

    @Override
    public void error(String message) {
        // Shows the error marker and red resend text, which hideError reverts. It then clears the
        // boxes and returns focus to pass1 for a new attempt.
        fragmentBinder.error.setVisibility(View.VISIBLE);
        fragmentBinder.repeat.setTextColor(Color.RED);
        fragmentBinder.errorImg.setVisibility(View.VISIBLE);
        clearFields();
        fragmentBinder.pass4.clearFocus();
        fragmentBinder.pass1.requestFocus();
        fragmentBinder.pass1.setCursorVisible(true);
    }
}

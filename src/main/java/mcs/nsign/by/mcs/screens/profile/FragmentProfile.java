/*
 * Shows and edits the user's profile. After binding it wires the form, reads the access token and
 * id from the application object, and asks the presenter to load the profile. successGetProfile
 * fills each field from the server map and falls back to values stored in SettingsService. The
 * Save button is clickable only while name, surname and a valid email are filled. Saving writes
 * the fields locally before handing a Profile to the presenter. A date picker writes the chosen
 * date into the age field in the text form that afterBinding reads back.
 */
package mcs.nsign.by.mcs.screens.profile;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;

import com.lorneren.core.newApi.base.fragment.BaseBindingFragment;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.Map;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.databinding.FProfileBinding;
import mcs.nsign.by.mcs.model.Profile;
import mcs.nsign.by.mcs.service.SettingsService;
import mcs.nsign.by.mcs.utils.utils.AppUtils;
import mcs.nsign.by.mcs.utils.utils.ViewUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func3;

public class FragmentProfile extends BaseBindingFragment<FProfileBinding> implements IViewProfile, DatePickerDialog.OnDateSetListener {

    private IPresenterProfile presenter;
    private String accesstoken;
    private String id;
    private ProgressDialog progressDialog;
    /**
     * Stays false until the first profile response, so field errors are not shown while the form
     * is still empty; afterwards each text change re-runs the checks in showError.
     */
    private boolean checkfields = false;

    @Override
    protected void afterBinding() {
        super.afterBinding();
        initFields();
        // The dialog's starting date is taken once here, from whatever the age field holds at
        // binding time.
        DatePickerDialog datePicker;
        AppUtils.sendScreenNameStatistic("profile_screen", "Экран профиля");
        // Expects the age field as dd.MM.yyyy; DatePickerDialog months are zero-based. A different
        // format makes the parse throw.
        if (fragmentBinder.age.getEditText().getText().length() != 0) {
            String[] data = fragmentBinder.age.getEditText().getText().toString().split("\\.");
            // For example "05.03.1990" splits into 05, 03 and 1990, giving year 1990, month index
            // 2 and day 5.
            datePicker = new DatePickerDialog(getActivity(), this, Integer.parseInt(data[2]), Integer.parseInt(data[1]) - 1, Integer.parseInt(data[0]));
        } else {
            // With an empty field the dialog starts at year 1980, month index 1 (February, as
            // months count from zero) and day 1.
            datePicker = new DatePickerDialog(getActivity(), this, 1980, 1, 1);
        }
        // Both values are read once and reused for loading and for saving the profile.
        accesstoken = ((MCSApp) getActivity().getApplicationContext()).getValue("access_token");
        id = ((MCSApp) getActivity().getApplicationContext()).getValue("id");
        presenter = new PresenterProfile(this);
        fragmentBinder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfileInfo();
            }
        });
        fragmentBinder.age.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.show();
            }
        });
        // Created before the first request is started, because showLoadingProcess and
        // hideLoadingProcess use it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Пожалуйста подождите...");
        presenter.getProfile(getActivity(), accesstoken, id);
    }

    private void initFields() {
        // combineLatest waits until each of the three fields has emitted once, then recomputes the
        // flag on every later change to any of them.
        Observable<Boolean> shouldEnableButtons = Observable.combineLatest(
                RxTextView.afterTextChangeEvents(fragmentBinder.etName),
                RxTextView.afterTextChangeEvents(fragmentBinder.etSurname),
                RxTextView.afterTextChangeEvents(fragmentBinder.etEmail),

                new Func3() {
                    @Override
                    public Object call(Object o, Object o2, Object o3) {
                        TextViewAfterTextChangeEvent nameProperties = (TextViewAfterTextChangeEvent) o;
                        TextViewAfterTextChangeEvent surnameProperties = (TextViewAfterTextChangeEvent) o2;
                        TextViewAfterTextChangeEvent emailProperties = (TextViewAfterTextChangeEvent) o3;

                        // Name and surname must be non-empty; the email must pass isEmailValid and
                        // also be non-empty, since isEmailValid alone accepts an empty field.
                        return nameProperties.editable().length() != 0 && surnameProperties.editable().length() != 0
                                && isEmailValid(emailProperties.editable()) && emailProperties.editable().length() != 0;
                    }
                });

        shouldEnableButtons.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // Runs the visible error checks on every change, before the button state is
                // updated.
                showError();
                if ((Boolean) o == true) {
                    ViewUtils.setClickableStateButton(fragmentBinder.btnSave);
                } else {
                    ViewUtils.setUnClickableStateButton(fragmentBinder.btnSave);
                }
            }
        });
        AppUtils.getPhoneMask().installOn(fragmentBinder.etPhone);
        // The phone field is filled only from local settings; successGetProfile never touches it.
        fragmentBinder.etPhone.setText(SettingsService.get(getActivity(), "phone"));
    }

    private void showError() {
        if (checkfields) {
            checkNotEmptyFields(fragmentBinder.name);
            checkNotEmptyFields(fragmentBinder.surname);
            checkNotEmptyFields(fragmentBinder.email);
            // Runs after the empty check, so a non-empty but malformed email ends with the email
            // message, while an empty one keeps the empty-field message because isEmailValid
            // treats emptiness as valid.
            if (!isEmailValid(fragmentBinder.etEmail.getText().toString())) {
                fragmentBinder.email.setError("Неправильный email");
                fragmentBinder.email.setErrorEnabled(true);
            }
        }
    }

    /**
     * Clears the error when the field has text, so fixing a field removes its message on the next
     * check.
     */
    private void checkNotEmptyFields(TextInputLayout fields) {
        if (fields.getEditText().getText().toString().length() == 0) {
            fields.setError("Пустое поле");
            fields.setErrorEnabled(true);
        } else {
            fields.setErrorEnabled(false);
        }
    }

    boolean isEmailValid(CharSequence email) {
        // Emptiness is judged from the email field itself, not from the argument.
        if (fragmentBinder.etEmail.getText().toString().length() == 0)
            return true;
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void saveProfileInfo() {
        // Local storage is written before the presenter call, so the values are kept in
        // SettingsService whatever the server later answers.
        saveLocal();
        // The phone is kept only locally; the Profile sent to the presenter carries no phone.
        Profile profile = new Profile();
        profile.name = fragmentBinder.etName.getText().toString();
        profile.surname = fragmentBinder.etSurname.getText().toString();
        profile.email = fragmentBinder.etEmail.getText().toString().trim();
        profile.age = fragmentBinder.etAge.getText().toString().trim();
        profile.illness = fragmentBinder.etIllness.getText().toString().trim();
        // The blood value is the spinner's selected item text, which selectSpinnerItem later maps
        // back to a position.
        profile.blood = fragmentBinder.spinner.getSelectedItem().toString();
        presenter.changeProfile(getActivity(), accesstoken, id, profile);
        AppUtils.hideKeyBoard(getActivity());
    }

    private void saveLocal() {
        SettingsService.set(getActivity(), "name", fragmentBinder.etName.getText().toString());
        SettingsService.set(getActivity(), "surname", fragmentBinder.etSurname.getText().toString());
        SettingsService.set(getActivity(), "phone", fragmentBinder.etPhone.getText().toString());
        SettingsService.set(getActivity(), "email", fragmentBinder.etEmail.getText().toString().trim());
        SettingsService.set(getActivity(), "age", fragmentBinder.etAge.getText().toString().trim());
        SettingsService.set(getActivity(), "illness", fragmentBinder.etIllness.getText().toString().trim());
        SettingsService.set(getActivity(), "blood", fragmentBinder.spinner.getSelectedItem().toString());
    }

    @Override
    public void showError(String error) {
        AppUtils.showErrorConnectDialog(getActivity(), error);
    }

    @Override
    public void successSaveProfile(Object obj) {
        Snackbar.make(fragmentBinder.getRoot(), "Данные сохранены", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void successGetProfile(Object profile) {
        // Set even when the response is unusable, so the form's checks become visible from the
        // first response on.
        checkfields = true;
        // A null or non-Map response is treated as having no connection.
        if (profile != null && profile instanceof Map) {
            Map<String, Object> prof = (Map<String, Object>) profile;
            // Each field takes the server value unless it is null or an empty string, and
            // otherwise the value last saved locally; for example, an empty first_name falls back
            // to the saved "name" setting.
            if (prof.get("first_name") != null && !prof.get("first_name").equals(""))
                fragmentBinder.etName.setText(prof.get("first_name").toString());
            else fragmentBinder.etName.setText(SettingsService.get(getActivity(), "name"));
            if (prof.get("last_name") != null && !prof.get("last_name").equals(""))
                fragmentBinder.etSurname.setText(prof.get("last_name").toString());
            else fragmentBinder.etSurname.setText(SettingsService.get(getActivity(), "surname"));
            if (prof.get("email") != null && !prof.get("email").equals(""))
                fragmentBinder.etEmail.setText(prof.get("email").toString());
            else fragmentBinder.etEmail.setText(SettingsService.get(getActivity(), "email"));
            if (prof.get("age") != null && !prof.get("age").equals(""))
                fragmentBinder.etAge.setText(prof.get("age").toString());
            else fragmentBinder.etAge.setText(SettingsService.get(getActivity(), "age"));
            if (prof.get("chronic_disease") != null && !prof.get("chronic_disease").equals(""))
                fragmentBinder.etIllness.setText(prof.get("chronic_disease").toString());
            else fragmentBinder.etIllness.setText(SettingsService.get(getActivity(), "illness"));
            // Blood goes through selectSpinnerItem rather than setText, since it sets a spinner
            // position.
            if (prof.get("blood") != null && !prof.get("blood").equals(""))
                selectSpinnerItem(prof.get("blood").toString());
            else selectSpinnerItem(SettingsService.get(getActivity(), "blood"));
        } else {
            showError("Нет подключения к интернет");
        }
    }

    /**
     * Maps text to spinner positions 1 to 8 by substring match on the eight labels, checked in the
     * order written; any other text, including an empty one, selects position 0.
     */
    private void selectSpinnerItem(String text) {
        if (text.contains("Первая положительная")) {
            fragmentBinder.spinner.setSelection(1);
        } else if (text.contains("Первая отрицательная")) {
            fragmentBinder.spinner.setSelection(2);
        } else if (text.contains("Вторая положительная")) {
            fragmentBinder.spinner.setSelection(3);
        } else if (text.contains("Вторая отрицательная")) {
            fragmentBinder.spinner.setSelection(4);
        } else if (text.contains("Третья положительная")) {
            fragmentBinder.spinner.setSelection(5);
        } else if (text.contains("Третья отрицательная")) {
            fragmentBinder.spinner.setSelection(6);
        } else if (text.contains("Четвертая положительная")) {
            fragmentBinder.spinner.setSelection(7);
        } else if (text.contains("Четвертая отрицательная")) {
            fragmentBinder.spinner.setSelection(8);
        } else {
            fragmentBinder.spinner.setSelection(0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.f_profile;
    }

    @Override
    public boolean checkAccessNetwork() {
        return AppUtils.checkAccessNetwork(getActivity());
    }

    @Override
    public void showLoadingProcess() {
        progressDialog.show();
    }

    @Override
    public void hideLoadingProcess() {
        progressDialog.dismiss();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // The field is cleared, then rebuilt with zero-padded day and month; monthOfYear counts
        // from zero, so 1 is added.
        fragmentBinder.age.getEditText().setText(null);
        String month;
        String day;
        if (monthOfYear + 1 >= 10)
            month = String.valueOf(monthOfYear + 1);
        else
            month = "0" + (monthOfYear + 1);
        if (dayOfMonth >= 10)
            day = String.valueOf(dayOfMonth);
        else
            day = "0" + String.valueOf(dayOfMonth);
        // For example year 1990, monthOfYear 2 and dayOfMonth 5 give "05.03.1990", the form
        // afterBinding parses.
        fragmentBinder.age.getEditText().setText(day + "." + month + "." + year);
    }
}

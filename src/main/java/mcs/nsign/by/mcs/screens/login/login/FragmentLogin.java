/*
 * Reads the registration form and hands it to PresenterLogin once the phone-state permission is
 * granted. PresenterLogin validates the form and calls ModelLogin; the answer returns through
 * success or error here. On success the returned id is stored and FragmentCode takes over.
 * registerModel is built in getImei and read again in success, so success relies on getImei having
 * run for the same attempt.
 */
package mcs.nsign.by.mcs.screens.login.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.telephony.TelephonyManager;

import com.lorneren.core.newApi.base.fragment.BaseBindingFragment;

import java.util.Map;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.databinding.FLoginBinding;
import mcs.nsign.by.mcs.model.RegisterModel;
import mcs.nsign.by.mcs.screens.login.code.FragmentCode;
import mcs.nsign.by.mcs.service.SettingsService;
import mcs.nsign.by.mcs.utils.utils.AppUtils;

/**
 * Registration: phone, name and surname; on success the code screen replaces this one.
 */
public class FragmentLogin extends BaseBindingFragment<FLoginBinding> implements IViewLogin<Map<String, Object>> {

    private IPresenterLogin presenter;
    /**
     * Kept between the tap and the answer, because success stores its phone.
     */
    private RegisterModel registerModel;

    @Override
    protected void afterBinding() {
        super.afterBinding();
        presenter = new PresenterLogin(this);
        // The mask works on the phone field's EditText, so the phone that gets sent is the masked
        // text, trimmed.
        AppUtils.getPhoneMask().installOn(fragmentBinder.etPhone.getEditText());
        // The data is sent from getImei, which runs only once READ_PHONE_STATE is granted.
        fragmentBinder.btnLogin.setOnClickListener(v -> FragmentLoginPermissionsDispatcher.getImeiWithCheck(this));
    }

    @Override
    public int getLayout() {
        return R.layout.f_login;
    }

    void getImei() {
        // A new model is built on each tap, so nothing from an earlier attempt is sent again.
        registerModel = new RegisterModel();
        String imei = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // getDeviceId can return null, as on devices without telephony; imei then keeps
        // RegisterModel's own value.
        if (imei != null) {
            registerModel.imei = imei;
        }
        registerModel.phone = text(fragmentBinder.etPhone);
        registerModel.name = text(fragmentBinder.etName);
        registerModel.surname = text(fragmentBinder.etSurname);
        // Old errors are cleared first; showErrorName then marks only the fields that are still
        // empty.
        fragmentBinder.etName.setError(null);
        fragmentBinder.etSurname.setError(null);
        presenter.tryToEnter(registerModel);
    }

    private String text(TextInputLayout layout) {
        // Trimmed, so a field of spaces counts as empty in PresenterLogin.
        return layout.getEditText().getText().toString().trim();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code and runs getImei once the permission is granted.
        FragmentLoginPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean checkAccessNetwork() {
        return AppUtils.checkAccessNetwork(getActivity());
    }

    @Override
    public void showErrorConnection(String message) {
        AppUtils.showErrorConnectDialog(getActivity(), message);
    }

    @Override
    public void showErrorName(String message) {
        // The error goes on each empty field.
        if (text(fragmentBinder.etName).isEmpty()) {
            fragmentBinder.etName.setError(message);
        }
        if (text(fragmentBinder.etSurname).isEmpty()) {
            fragmentBinder.etSurname.setError(message);
        }
    }

    @Override
    public void success(Map<String, Object> response) {
        // _id must be in the answer; a missing one makes toString throw NullPointerException.
        String id = response.get("_id").toString();
        // Id and phone go both to SettingsService and to MCSApp, where ContactsActivity reads id.
        SettingsService.set(getActivity(), "_id", id);
        SettingsService.set(getActivity(), "phone", registerModel.phone);
        ((MCSApp) getActivity().getApplicationContext()).saveValue("id", id);
        ((MCSApp) getActivity().getApplicationContext()).saveValue("phone", registerModel.phone);
        // Added to the back stack, so Back from the code screen returns to this form.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new FragmentCode())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void error(String message) {
        // Server errors use the same dialog as connection errors.
        AppUtils.showErrorConnectDialog(getActivity(), message);
    }
}

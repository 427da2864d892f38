/*
 * Copies each RegisterModel field into a form and posts it to register. The answer or the error
 * message goes to the callback set through setServerCallback, which must be set before the answer
 * arrives.
 */
package mcs.nsign.by.mcs.screens.login.login;

import java.util.HashMap;
import java.util.Map;

import mcs.nsign.by.mcs.model.RegisterModel;
import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.utils.ServerCallback;

/**
 * Registers the user; the server answers {"_id": ...} and sends the confirmation code.
 */
public class ModelLogin implements IModelLogin {

    private ServerCallback callback;

    @Override
    public void makeRequest(RegisterModel registerModel) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", registerModel.phone);
        params.put("name", registerModel.name);
        params.put("surname", registerModel.surname);
        // imei keeps RegisterModel's own value when the device gave none; FragmentLogin does not
        // fill os or pushToken, so they go as RegisterModel holds them.
        params.put("imei", registerModel.imei);
        params.put("os", registerModel.os);
        params.put("pushToken", registerModel.pushToken);
        ApiService.post("register", params).subscribe(
                response -> callback.success(response),
                throwable -> callback.error(throwable.getMessage()));
    }

    @Override
    public void setServerCallback(ServerCallback callback) {
        this.callback = callback;
    }
}

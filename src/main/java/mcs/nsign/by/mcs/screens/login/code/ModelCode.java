/*
 * Sends the confirmation code (id and code) to verify and asks resend for a new code (phone and
 * id), both through ApiService. Each result goes to a listener set beforehand: setServerCallback
 * before makeRequestCode and setServerObserver before repeatRequestCode. A listener that was never
 * set is null when the answer comes.
 */
package mcs.nsign.by.mcs.screens.login.code;

import java.util.HashMap;
import java.util.Map;

import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.utils.ServerCallback;
import mcs.nsign.by.mcs.utils.ServerObserver;

/**
 * verify answers through the ServerCallback; resend answers through the ServerObserver, because its
 * reply has no "verified" for the callback's success.
 */
public class ModelCode implements IModelCode {

    private ServerCallback callback;
    private ServerObserver observer;

    @Override
    public void makeRequestCode(String code, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("code", code);
        // Both outcomes of verify go to the callback; an error passes only its message.
        ApiService.post("verify", params).subscribe(
                response -> callback.success(response),
                throwable -> callback.error(throwable.getMessage()));
    }

    @Override
    public void repeatRequestCode(String phone, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("id", id);
        ApiService.post("resend", params).subscribe(
                response -> observer.successExecuteObject(response),
                throwable -> observer.failedExecute(throwable.getMessage()));
    }

    @Override
    public void setServerObserver(ServerObserver observer) {
        this.observer = observer;
    }

    @Override
    public void setServerCallback(ServerCallback callback) {
        this.callback = callback;
    }
}

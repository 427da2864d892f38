package mcs.nsign.by.mcs.screens.feedback;

import java.util.HashMap;
import java.util.Map;

import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.utils.ServerCallback;

/**
 * Posts a feedback message for the user with the given id; the answer or the error text goes to the
 * server callback.
 */
public class ModelFeedBack implements IModelFeedBack {

    private ServerCallback callback;

    @Override
    public void sendMessage(String id, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("message", message);
        // setServerCallback must run before this call, or the answer reaches a null callback.
        // PresenterFeedBack sets it in its constructor.
        ApiService.post("feedback", params).subscribe(
                response -> callback.success(response),
                throwable -> callback.error(throwable.getMessage()));
    }

    @Override
    public void setServerCallback(ServerCallback callback) {
        this.callback = callback;
    }
}

/*
 * Reads and saves the profile at the same profile endpoint, with GET to load and POST to save.
 * Each call sends id and access_token and passes its result to the observer set beforehand.
 */
package mcs.nsign.by.mcs.screens.profile;

import java.util.HashMap;
import java.util.Map;

import mcs.nsign.by.mcs.model.Profile;
import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.utils.ServerObserver;

/**
 * The profile on the server: a loaded profile goes to successExecuteObject, the answer to a save to
 * successExecuteObject2, an error text to failedExecute.
 */
public class ModelProfile implements IModelProfile {

    /**
     * Raw type; it is set by setServerObserver, which PresenterProfile calls in its constructor,
     * and is null before that.
     */
    private ServerObserver serverObserver;

    @Override
    public void getProfile(String accessToken, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("access_token", accessToken);
        ApiService.get("profile", params).subscribe(
                response -> serverObserver.successExecuteObject(response),
                throwable -> serverObserver.failedExecute(throwable.getMessage()));
    }

    @Override
    public void changeProfile(String accessToken, String id, Profile profile) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("access_token", accessToken);
        // Profile fields map to server keys: name to first_name, surname to last_name and illness
        // to chronic_disease, while email, age and blood keep their names.
        params.put("first_name", profile.name);
        params.put("last_name", profile.surname);
        params.put("email", profile.email);
        params.put("age", profile.age);
        params.put("chronic_disease", profile.illness);
        params.put("blood", profile.blood);
        ApiService.post("profile", params).subscribe(
                response -> serverObserver.successExecuteObject2(response),
                throwable -> serverObserver.failedExecute(throwable.getMessage()));
    }

    @Override
    public void setServerObserver(ServerObserver serverObserver) {
        this.serverObserver = serverObserver;
    }
}

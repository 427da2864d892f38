package mcs.nsign.by.mcs.screens.profile;

import android.content.Context;

import mcs.nsign.by.mcs.model.Profile;
import mcs.nsign.by.mcs.utils.ServerObserver;

/**
 * Loads and saves the profile through the model while the view shows the progress; without a
 * network nothing is sent and the view shows the error.
 */
public class PresenterProfile implements IPresenterProfile, ServerObserver<Object, Object> {

    private IViewProfile view;
    private IModelProfile model;

    public PresenterProfile(IViewProfile view) {
        this.view = view;
        model = new ModelProfile();
        // The model reports to this presenter before the view sees anything.
        model.setServerObserver(this);
    }

    @Override
    public void getProfile(Context context, String accessToken, String id) {
        // Without a network neither the loading indicator nor a request starts, so no hide is
        // needed.
        if (view.checkAccessNetwork()) {
            view.showLoadingProcess();
            model.getProfile(accessToken, id);
        } else {
            view.showError("Нет подключения к интернет");
        }
    }

    @Override
    public void changeProfile(Context context, String accessToken, String id, Profile profile) {
        if (view.checkAccessNetwork()) {
            view.showLoadingProcess();
            model.changeProfile(accessToken, id, profile);
        } else {
            view.showError("Нет подключения к интернет");
        }
    }

    // The loaded profile.
    @Override
    public void successExecuteObject(Object response) {
        view.hideLoadingProcess();
        view.successGetProfile(response);
    }

    // The answer to a save.
    @Override
    public void successExecuteObject2(Object response) {
        view.hideLoadingProcess();
        view.successSaveProfile(response);
    }

    @Override
    public void failedExecute(Object errCode) {
        view.hideLoadingProcess();
        // String.valueOf turns a null message into "null" rather than throwing.
        view.showError(String.valueOf(errCode));
    }
}

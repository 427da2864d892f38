package mcs.nsign.by.mcs.screens.profile;

import android.content.Context;

import mcs.nsign.by.mcs.model.Profile;

public class PresenterProfile implements IPresenterProfile {

    private IViewProfile view;

    public PresenterProfile(IViewProfile view) {
        this.view = view;
    }

    @Override
    public void getProfile(Context context, String accessToken, String id) {
    }

    @Override
    public void changeProfile(Context context, String accessToken, String id, Profile profile) {
    }
}

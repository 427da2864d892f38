/*
 * What a profile screen asks of its presenter: load the profile by token and id, or save a Profile
 * under them.
 */
package mcs.nsign.by.mcs.screens.profile;

import android.content.Context;

import mcs.nsign.by.mcs.model.Profile;

public interface IPresenterProfile {

    void getProfile(Context context, String accessToken, String id);

    void changeProfile(Context context, String accessToken, String id, Profile profile);
}

/*
 * Profile model contract: fetches and updates the profile using an access token and id, and
 * reports results to a registered ServerObserver.
 */
package mcs.nsign.by.mcs.screens.profile;

import mcs.nsign.by.mcs.model.Profile;
import mcs.nsign.by.mcs.utils.ServerObserver;

public interface IModelProfile {
    void getProfile(String accessToken, String id);

    void changeProfile(String accessToken, String id, Profile profile);

    void setServerObserver(ServerObserver serverObserver);
}

/*
 * Callbacks the profile presenter drives: progress, the loaded or saved result, and errors; the
 * network check comes from NetworkCallback.
 */
package mcs.nsign.by.mcs.screens.profile;

import mcs.nsign.by.mcs.utils.NetworkCallback;

public interface IViewProfile extends NetworkCallback {

    void showError(String error);

    void successSaveProfile(Object obj);

    void successGetProfile(Object profile);

    void showLoadingProcess();

    void hideLoadingProcess();
}

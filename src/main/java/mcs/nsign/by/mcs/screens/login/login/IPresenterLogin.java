/*
 * Presenter contract for the login screen, with one entry point that starts login from a
 * RegisterModel.
 */
package mcs.nsign.by.mcs.screens.login.login;

import mcs.nsign.by.mcs.model.RegisterModel;

public interface IPresenterLogin {

    void tryToEnter(RegisterModel registerModel);
}

/*
 * Login model contract: sends a registration request built from a RegisterModel, under the
 * OnServerCallback contract.
 */
package mcs.nsign.by.mcs.screens.login.login;

import mcs.nsign.by.mcs.model.RegisterModel;
import mcs.nsign.by.mcs.utils.OnServerCallback;

public interface IModelLogin extends OnServerCallback {
    void makeRequest(RegisterModel registerModel);
}

/*
 * View contract for login: adds connection and name error display to network-check and
 * server-result callbacks typed by T.
 */
package mcs.nsign.by.mcs.screens.login.login;

import mcs.nsign.by.mcs.utils.NetworkCallback;
import mcs.nsign.by.mcs.utils.ServerCallback;

public interface IViewLogin<T> extends NetworkCallback, ServerCallback<T> {

    void showErrorConnection(String message);

    void showErrorName(String message);
}

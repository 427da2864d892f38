/*
 * Screen callbacks for connection errors, authorization success and resend timer updates, on top
 * of the inherited network and server callbacks.
 */
package mcs.nsign.by.mcs.screens.login.code;

import mcs.nsign.by.mcs.utils.NetworkCallback;
import mcs.nsign.by.mcs.utils.ServerCallback;

public interface IViewCode<T> extends NetworkCallback, ServerCallback<T> {

    void showErrorConnection(String message);

    void successAutorization();

    void showTimerProgress(int sec);

    void completeTimer();

    void startTimerTask();
}

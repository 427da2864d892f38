/*
 * View contract for the feedback screen, combining the network and server callbacks with a
 * connection-error display.
 */
package mcs.nsign.by.mcs.screens.feedback;

import mcs.nsign.by.mcs.utils.NetworkCallback;
import mcs.nsign.by.mcs.utils.ServerCallback;

public interface IViewFeedBack extends NetworkCallback, ServerCallback {
    void showErrorConnection(String message);
}

/*
 * Model contract for sending a feedback message for a user id, plus OnServerCallback.
 */
package mcs.nsign.by.mcs.screens.feedback;

import mcs.nsign.by.mcs.utils.OnServerCallback;

public interface IModelFeedBack extends OnServerCallback {
    void sendMessage(String id, String message);
}

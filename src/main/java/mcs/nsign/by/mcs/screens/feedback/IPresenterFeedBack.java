/*
 * Presenter contract: send a feedback message for a user id, given a Context.
 */
package mcs.nsign.by.mcs.screens.feedback;

import android.content.Context;

public interface IPresenterFeedBack {
    void sendMessage(Context context, String id, String message);
}

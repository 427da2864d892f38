package mcs.nsign.by.mcs.screens.feedback;

import android.content.Context;

public class PresenterFeedBack implements IPresenterFeedBack {

    private IViewFeedBack view;

    public PresenterFeedBack(IViewFeedBack view) {
        this.view = view;
    }

    @Override
    public void sendMessage(Context context, String id, String message) {
    }
}

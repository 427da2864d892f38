/*
 * Checks the network through the view, asks ModelFeedBack to post the message, and passes the
 * server answer or error text back to the view, acting as the model's callback.
 */
package mcs.nsign.by.mcs.screens.feedback;

import android.content.Context;

import mcs.nsign.by.mcs.utils.ServerCallback;

/**
 * Sends the message through the model when there is a network and hands the answer to the view.
 */
public class PresenterFeedBack implements IPresenterFeedBack, ServerCallback<Object> {

    private IViewFeedBack view;
    private IModelFeedBack model;

    public PresenterFeedBack(IViewFeedBack view) {
        this.view = view;
        model = new ModelFeedBack();
        // The model's callback stays unset until this call, so the call must come before any
        // sendMessage answer arrives.
        model.setServerCallback(this);
    }

    @Override
    public void sendMessage(Context context, String id, String message) {
        if (view.checkAccessNetwork()) {
            model.sendMessage(id, message);
        } else {
            view.showErrorConnection("Проверьте подключение к интернету");
        }
    }

    @Override
    public void success(Object response) {
        view.success(response);
    }

    @Override
    public void error(String message) {
        view.error(message);
    }
}

/*
 * Stands between the contacts screen and ModelContacts. Each request method checks the network
 * (add also checks the count), shows the view's progress dialog and calls the model, which was
 * built with this presenter as its observer. Each result comes back here first, hides the
 * progress, then goes on to the observer, so the dialog closes on success or failure.
 */
package mcs.nsign.by.mcs.screens.contacts;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import mcs.nsign.by.mcs.utils.ServerObserver;

/**
 * Presenter for the contacts list and the contact screen. The model's results are passed on to
 * observer (the same screen as view): the list to successExecuteObject, a saved or deleted contact
 * to successExecuteObject2, an error text to failedExecute.
 */
public class PresenterContacts implements IPresenterContacts, ServerObserver<Object, String> {

    /**
     * The SOS screen shows three contacts.
     */
    private static final int MAX_CONTACTS = 3;

    private IViewContacts view;
    private ServerObserver<Object, String> observer;
    private IModelContacts model;

    public PresenterContacts(IViewContacts view, ServerObserver<Object, String> observer) {
        this.view = view;
        this.observer = observer;
        // The model reports to this presenter, never straight to the screen.
        model = new ModelContacts(this);
    }

    @Override
    public void addContact(String name, String surname, String email, String phone, String id, ConnectivityManager connectivityManager, int size) {
        // The limit comes first: with size 3 the toast shows and neither the network check nor the
        // progress dialog runs; with size 2 the network decides.
        if (size >= MAX_CONTACTS) {
            view.showToast("Можно добавить не больше трёх контактов");
        } else if (checkNetwork(connectivityManager)) {
            view.showProgressDialog();
            model.postContact(name, surname, email, phone, id);
        }
    }

    @Override
    public void getAllContacts(String id, String token) {
        // No network check here: offline, the request still goes out and its error returns through
        // failedExecute.
        view.showProgressDialog();
        model.getAllContacts(id, token);
    }

    @Override
    public void changeContact(String name, String surname, String email, String phone, String id, ConnectivityManager connectivityManager) {
        if (checkNetwork(connectivityManager)) {
            view.showProgressDialog();
            model.changeContact(name, surname, email, phone, id);
        }
    }

    @Override
    public void deleteContact(String userId, String contactId, ConnectivityManager connectivityManager) {
        if (checkNetwork(connectivityManager)) {
            view.showProgressDialog();
            model.deleteContact(userId, contactId);
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active; the dialog is shown here, so
     * callers only skip their request on false.
     */
    private boolean checkNetwork(ConnectivityManager connectivityManager) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            view.showErrorConnection("Проверьте подключение к интернету");
            return false;
        }
        return true;
    }

    @Override
    public void successExecuteObject(Object response) {
        view.hideProgressDialog();
        observer.successExecuteObject(response);
    }

    @Override
    public void successExecuteObject2(Object response) {
        view.hideProgressDialog();
        observer.successExecuteObject2(response);
    }

    @Override
    public void failedExecute(String message) {
        view.hideProgressDialog();
        observer.failedExecute(message);
    }
}

/*
 * Presenter operations on contacts that mirror IModelContacts. Add, change and delete also take a
 * ConnectivityManager, and add also takes an int size.
 */
package mcs.nsign.by.mcs.screens.contacts;

import android.net.ConnectivityManager;

public interface IPresenterContacts {
    void addContact(String name, String surname, String email, String phone, String id, ConnectivityManager connectivityManager, int size);

    void getAllContacts(String id, String token);

    void changeContact(String name, String surname, String email, String phone, String id, ConnectivityManager connectivityManager);

    void deleteContact(String userId, String contactId, ConnectivityManager connectivityManager);
}

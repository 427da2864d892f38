/*
 * View hooks for the contacts screen: connection errors, a progress dialog and toasts.
 */
package mcs.nsign.by.mcs.screens.contacts;

public interface IViewContacts {
    void showErrorConnection(String message);

    void showProgressDialog();

    void hideProgressDialog();

    void showToast(String message);
}

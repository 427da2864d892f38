/*
 * Callback for actions on one ContactsObject: change it or delete it.
 */
package mcs.nsign.by.mcs.screens.contacts;

import mcs.nsign.by.mcs.model.ContactsObject;

public interface EventCallBack {
    void change(ContactsObject object);

    void delete(ContactsObject object);
}

/*
 * Data-layer operations on a user's contacts: create, list with a token, change, and delete by
 * user and contact id.
 */
package mcs.nsign.by.mcs.screens.contacts;

public interface IModelContacts {
    void postContact(String name, String surname, String email, String phone, String id);

    void getAllContacts(String id, String token);

    void changeContact(String name, String surname, String email, String phone, String id);

    void deleteContact(String userId, String contactId);
}

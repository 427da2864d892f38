package mcs.nsign.by.mcs.model;

/**
 * A trusted contact as the server keeps it.
 */
public class ContactsObject {

    public String id;

    public String name;

    public String surname;

    public String email;

    public String phone;
}

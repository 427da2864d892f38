package mcs.nsign.by.mcs.model;

import java.io.Serializable;

/**
 * A trusted contact as the server keeps it; Serializable to go to AddContactActivity in an extra.
 */
public class ContactsObject implements Serializable {

    public String id;

    public String name;

    public String surname;

    public String email;

    public String phone;
}

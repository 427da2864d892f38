/*
 * Plain data holder for a user profile, with every field a public String.
 */
package mcs.nsign.by.mcs.model;

public class Profile {

    public String surname;

    public String name;

    public String phone;

    public String email;

    public String age;

    public String blood;

    public String illness;

}

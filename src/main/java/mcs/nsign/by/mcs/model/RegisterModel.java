/*
 * Registration payload with phone and name fields, plus preset literal defaults for imei, os and
 * pushToken.
 */
package mcs.nsign.by.mcs.model;

public class RegisterModel {

    public String phone;
    public String name;
    public String surname;
    public String imei = "imei";
    public String os = "android";
    public String pushToken = "pushtoken";
}

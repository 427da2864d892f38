/*
 * Lets an implementer report whether network access is available.
 */
package mcs.nsign.by.mcs.utils;

public interface NetworkCallback {
    boolean checkAccessNetwork();
}

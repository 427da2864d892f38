/*
 * Lets an implementer be handed a ServerCallback to report through.
 */
package mcs.nsign.by.mcs.utils;

public interface OnServerCallback {
    void setServerCallback(ServerCallback callback);
}

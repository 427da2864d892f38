/*
 * Model side of the code screen: sends the entered code or a repeat code request, and takes a
 * ServerObserver.
 */
package mcs.nsign.by.mcs.screens.login.code;

import mcs.nsign.by.mcs.utils.OnServerCallback;
import mcs.nsign.by.mcs.utils.ServerObserver;

public interface IModelCode extends OnServerCallback {
    void makeRequestCode(String code, String id);

    void repeatRequestCode(String phone, String id);

    void setServerObserver(ServerObserver observer);
}

package mcs.nsign.by.mcs.screens.login.code;

import mcs.nsign.by.mcs.utils.ServerCallback;
import mcs.nsign.by.mcs.utils.ServerObserver;

public class ModelCode implements IModelCode {

    @Override
    public void makeRequestCode(String code, String id) {
    }

    @Override
    public void repeatRequestCode(String phone, String id) {
    }

    @Override
    public void setServerObserver(ServerObserver observer) {
    }

    @Override
    public void setServerCallback(ServerCallback callback) {
    }
}

/*
 * Validates the registration form, sends it through ModelLogin when the view reports a network,
 * and passes the answer or error text back to the view; it is ModelLogin's callback from
 * construction on.
 */
package mcs.nsign.by.mcs.screens.login.login;

import java.util.Map;

import mcs.nsign.by.mcs.model.RegisterModel;
import mcs.nsign.by.mcs.utils.ServerCallback;

public class PresenterLogin implements IPresenterLogin, ServerCallback<Map<String, Object>> {

    private IModelLogin model;
    private IViewLogin<Map<String, Object>> view;

    public PresenterLogin(IViewLogin<Map<String, Object>> viewLogin) {
        model = new ModelLogin();
        model.setServerCallback(this);
        view = viewLogin;
    }

    @Override
    public void tryToEnter(RegisterModel registerModel) {
        // Name and surname are checked first; nothing is sent while either is empty.
        if (registerModel.name.isEmpty() || registerModel.surname.isEmpty()) {
            // With a filled name and an empty surname this branch runs, and neither the network
            // check nor the request does.
            view.showErrorName("Пустое поле");
        } else if (view.checkAccessNetwork()) {
            model.makeRequest(registerModel);
        } else {
            view.showErrorConnection("Проверьте соединение с интернетом");
        }
    }

    @Override
    public void success(Map<String, Object> response) {
        view.success(response);
    }

    @Override
    public void error(String message) {
        view.error(message);
    }
}

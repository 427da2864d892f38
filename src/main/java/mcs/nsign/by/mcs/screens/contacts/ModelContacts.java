/*
 * Turns each contacts action into a map of string pairs and sends it with ApiService. It
 * subscribes the observer's methods to the result, or failed to an error; it keeps no state
 * besides the observer.
 */
package mcs.nsign.by.mcs.screens.contacts;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import mcs.nsign.by.mcs.model.ContactsObject;
import mcs.nsign.by.mcs.service.ApiService;
import mcs.nsign.by.mcs.utils.ServerObserver;

/**
 * The contacts calls of the server. The loaded list (a List of ContactsObject) goes to
 * successExecuteObject, the answer to add, change and delete to successExecuteObject2, the error
 * text to failedExecute.
 */
public class ModelContacts implements IModelContacts {

    private final ServerObserver<Object, String> observer;

    public ModelContacts(ServerObserver<Object, String> observer) {
        this.observer = observer;
    }

    @Override
    public void postContact(String name, String surname, String email, String phone, String id) {
        ApiService.post("contacts/add", params("id", id, "name", name, "surname", surname, "email", email, "phone", phone))
                .subscribe(observer::successExecuteObject2, this::failed);
    }

    @Override
    public void getAllContacts(String id, String token) {
        // The decoded response is written back to JSON with Gson and read as a ContactsObject
        // array, which gives typed elements; Arrays.asList wraps that array in a fixed-size list.
        ApiService.get("contacts", params("id", id, "access_token", token))
                .subscribe(response -> observer.successExecuteObject(
                        Arrays.asList(new Gson().fromJson(new Gson().toJson(response), ContactsObject[].class))), this::failed);
    }

    /**
     * id is the contact's id.
     */
    @Override
    public void changeContact(String name, String surname, String email, String phone, String id) {
        ApiService.post("contacts/change", params("id", id, "name", name, "surname", surname, "email", email, "phone", phone))
                .subscribe(observer::successExecuteObject2, this::failed);
    }

    @Override
    public void deleteContact(String userId, String contactId) {
        // Deleting sends user_id and contact_id, while add and change send a single id.
        ApiService.post("contacts/delete", params("user_id", userId, "contact_id", contactId))
                .subscribe(observer::successExecuteObject2, this::failed);
    }

    private void failed(Throwable throwable) {
        // Only the message text travels on; it is null when the Throwable carries none.
        observer.failedExecute(throwable.getMessage());
    }

    /**
     * Arguments alternate key and value: ("id", "7", "name", "A") gives {id=7, name=A}. An odd
     * count throws ArrayIndexOutOfBoundsException, and a repeated key keeps the later value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }
}

/*
 * Shows the user's contacts and routes add, edit and delete to other screens or to the presenter.
 * On each resume it asks PresenterContacts for the list with the stored id and token. The answers
 * come back to this same object, which serves as the presenter's view (progress, toasts, errors)
 * and as its result observer. A loaded list fills ContactsAdapter and picks the full or the empty
 * layout, and a finished delete triggers a fresh load. The adapter calls change and delete back
 * through EventCallBack.
 */
package mcs.nsign.by.mcs.screens.contacts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lorneren.core.newApi.base.activity.BaseBindingActivity;

import java.util.List;

import mcs.nsign.by.mcs.MCSApp;
import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.adapters.ContactsAdapter;
import mcs.nsign.by.mcs.databinding.ActivityWithFBinding;
import mcs.nsign.by.mcs.databinding.FragmentContactsBinding;
import mcs.nsign.by.mcs.model.ContactsObject;
import mcs.nsign.by.mcs.utils.ServerObserver;
import mcs.nsign.by.mcs.utils.utils.AppUtils;

/**
 * The trusted contacts: fragment_contacts in the container under the toolbar, showing the filled
 * list or the empty one; both add through AddContactActivity. The list is loaded on every resume.
 */
public class ContactsActivity extends BaseBindingActivity<ActivityWithFBinding> implements IViewContacts, EventCallBack, ServerObserver<Object, String> {

    private FragmentContactsBinding contactsBinder;
    private ContactsAdapter adapter;
    private IPresenterContacts presenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(activityBinder.appBar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activityBinder.appBar.toolbar.setTitle("Доверенные контакты");
        // Inflated straight into the container with attach set, so no fragment is involved; the
        // binding holds both the full and the empty layout.
        contactsBinder = FragmentContactsBinding.inflate(getLayoutInflater(), activityBinder.fragmentContainer, true);
        // The adapter gets this activity as its EventCallBack, so row edits and deletes arrive in
        // change and delete.
        adapter = new ContactsAdapter(this);
        contactsBinder.fullList.recycler.setAdapter(adapter);
        contactsBinder.fullList.btnAdd.setOnClickListener(v -> addContact());
        contactsBinder.emptyList.btnAdd.setOnClickListener(v -> addContact());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Пожалуйста подождите...");
        // This activity is both the view and the observer; the presenter hides the progress dialog
        // before each result reaches the observer methods below.
        presenter = new PresenterContacts(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadContacts();
    }

    private void loadContacts() {
        MCSApp app = (MCSApp) getApplicationContext();
        // id is saved in MCSApp at registration by FragmentLogin; the presenter shows the progress
        // dialog for every load and runs no network check first.
        presenter.getAllContacts(app.getValue("id"), app.getValue("access_token"));
    }

    /**
     * The current count goes along, so the contact screen can refuse one too many.
     */
    private void addContact() {
        // With three contacts loaded, size is 3, a count that PresenterContacts.addContact turns
        // away (3 >= MAX_CONTACTS).
        startActivity(new Intent(this, AddContactActivity.class).putExtra("size", adapter.getItemCount()));
    }

    @Override
    public void change(ContactsObject object) {
        startActivity(new Intent(this, AddContactActivity.class).putExtra("contact", object));
    }

    @Override
    public void delete(ContactsObject object) {
        // The user id comes from MCSApp and the contact id from the row; the ConnectivityManager
        // lets the presenter skip the request when offline.
        presenter.deleteContact(((MCSApp) getApplicationContext()).getValue("id"), object.id,
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Override
    public void successExecuteObject(Object response) {
        // The cast holds because ModelContacts calls successExecuteObject only from
        // getAllContacts, and there it passes a List of ContactsObject.
        List<ContactsObject> contacts = (List<ContactsObject>) response;
        adapter.setContacts(contacts);
        // Exactly one layout is visible: an empty list hides the full one and shows the empty one,
        // so an add button stays reachable either way.
        contactsBinder.fullList.getRoot().setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
        contactsBinder.emptyList.getRoot().setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A contact was deleted: load the list again.
     */
    @Override
    public void successExecuteObject2(Object response) {
        loadContacts();
    }

    @Override
    public void failedExecute(String message) {
        showToast(message);
    }

    @Override
    public void showErrorConnection(String message) {
        AppUtils.showErrorConnectDialog(this, message);
    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_with_f;
    }
}

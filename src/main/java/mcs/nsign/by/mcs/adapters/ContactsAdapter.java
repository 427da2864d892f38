/*
 * Shows the trusted contacts in a RecyclerView. setContacts swaps in a whole new list and redraws
 * every row. Each bind fills a row and attaches click handlers that pass that row's contact to the
 * callback.
 */
package mcs.nsign.by.mcs.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.model.ContactsObject;
import mcs.nsign.by.mcs.screens.contacts.EventCallBack;

/**
 * The trusted contacts, one row each (item_contact): name and phone, with "change" and "delete",
 * which go to the EventCallBack.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private final EventCallBack callBack;
    /**
     * Starts empty, so the list shows no rows until setContacts is called.
     */
    private List<ContactsObject> contacts = new ArrayList<>();

    public ContactsAdapter(EventCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged redraws every row rather than
     * diffing.
     */
    public void setContacts(List<ContactsObject> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactsObject contact = contacts.get(position);
        // Trimmed so an empty surname shows "Ann" rather than "Ann ".
        holder.name.setText((contact.name + " " + contact.surname).trim());
        holder.phone.setText(contact.phone);
        // Listeners are set again on each bind, replacing those of the contact a recycled row
        // showed before.
        holder.change.setOnClickListener(v -> callBack.change(contact));
        holder.delete.setOnClickListener(v -> callBack.delete(contact));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView phone;
        final View change;
        final View delete;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvName);
            phone = view.findViewById(R.id.tvPhone);
            change = view.findViewById(R.id.btnChange);
            delete = view.findViewById(R.id.btnDelete);
        }
    }
}

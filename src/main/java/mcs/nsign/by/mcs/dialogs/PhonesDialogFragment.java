/*
 * Shows the phone numbers passed in the "phones" argument as a single-choice list and reports the
 * tapped number to the host activity. onAttach stores the host as the listener, so the host must
 * exist before onCreateDialog runs.
 */
package mcs.nsign.by.mcs.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class PhonesDialogFragment extends DialogFragment {

    private OnPhoneListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnPhoneListener or this cast throws ClassCastException.
        listener = (OnPhoneListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment must be created with arguments holding a String array under "phones".
        final String[] phones = getArguments().getStringArray("phones");
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("Выберите номер");
        // Index 0 starts checked, but any tap, even on it, reports that number and closes the
        // dialog.
        dialog.setSingleChoiceItems(phones, 0, (dialogInterface, which) -> {
            listener.choosePhone(phones[which]);
            dismiss();
        });
        return dialog.create();
    }

    public interface OnPhoneListener {
        void choosePhone(String phone);
    }


}

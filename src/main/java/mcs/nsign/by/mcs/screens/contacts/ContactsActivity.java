package mcs.nsign.by.mcs.screens.contacts;

import android.support.v7.app.AppCompatActivity;

public class ContactsActivity extends AppCompatActivity {
}

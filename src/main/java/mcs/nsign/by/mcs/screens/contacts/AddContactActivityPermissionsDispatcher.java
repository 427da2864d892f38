/*
 * Runs AddContactActivity.openContacts only once READ_CONTACTS is granted. openContactsWithCheck
 * opens at once if the permission is held, or else requests it with code 0. The activity must pass
 * its permission result to onRequestPermissionsResult, which opens contacts on a grant.
 */
package mcs.nsign.by.mcs.screens.contacts;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddContactActivityPermissionsDispatcher {

    private static final int REQUEST_OPENCONTACTS = 0;

    private static final String[] PERMISSION_OPENCONTACTS = new String[]{"android.permission.READ_CONTACTS"};

    private AddContactActivityPermissionsDispatcher() {
    }

    static void openContactsWithCheck(AddContactActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCONTACTS)) {
            target.openContacts();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_OPENCONTACTS, REQUEST_OPENCONTACTS);
        }
    }

    static void onRequestPermissionsResult(AddContactActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENCONTACTS:
                // Below target SDK 23, a permission that is still absent ends the call without
                // opening contacts.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCONTACTS)) {
                    return;
                }
                // Contacts open only when PermissionUtils reports that the grant results are
                // granted. Request codes other than 0 are ignored.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openContacts();
                }
                break;
        }
    }

}

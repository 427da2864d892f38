/*
 * Gates the IMEI read on FragmentLogin behind the READ_PHONE_STATE permission. getImeiWithCheck
 * calls getImei at once when the permission is held, and otherwise requests it under code 2.
 * onRequestPermissionsResult, given that code, decides whether getImei runs.
 */
package mcs.nsign.by.mcs.screens.login.login;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class FragmentLoginPermissionsDispatcher {
    private static final int REQUEST_GETIMEI = 2;

    private static final String[] PERMISSION_GETIMEI = new String[]{Manifest.permission.READ_PHONE_STATE};

    private FragmentLoginPermissionsDispatcher() {

    }

    static void getImeiWithCheck(FragmentLogin target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETIMEI)) {
            target.getImei();
        } else {
            target.requestPermissions(PERMISSION_GETIMEI, REQUEST_GETIMEI);
        }
    }

    static void onRequestPermissionsResult(FragmentLogin target, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_GETIMEI:
                // With a target SDK below 23 and the permission still absent nothing happens;
                // otherwise getImei runs only when every entry in grantResults is granted.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 &&
                        !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETIMEI)) {
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getImei();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Runs a FragmentSignal action only when its permission is held. Each WithCheck method either runs
 * the action at once or asks for the permission. The fragment must pass its
 * onRequestPermissionsResult here, so that the action runs after a grant.
 */
package mcs.nsign.by.mcs.screens.signal;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * Checks and requests ACCESS_FINE_LOCATION before FragmentSignal.createLocationManager and CALL_PHONE
 * before FragmentSignal.opendDual.
 */
final class FragmentSignalPermissionsDispatcher {
    /**
     * The two request codes, 3 and 4, tell the answers apart, so they must differ from each other.
     */
    private static final int REQUEST_CREATELOCATIONMANAGER = 3;

    private static final String[] PERMISSION_CREATELOCATIONMANAGER = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    private static final int REQUEST_OPENDDUAL = 4;

    private static final String[] PERMISSION_OPENDDUAL = new String[]{Manifest.permission.CALL_PHONE};

    private FragmentSignalPermissionsDispatcher() {
    }

    static void createLocationManagerWithCheck(FragmentSignal target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CREATELOCATIONMANAGER)) {
            target.createLocationManager();
        } else {
            // The Fragment's own requestPermissions is used, so the answer comes to
            // FragmentSignal.onRequestPermissionsResult.
            target.requestPermissions(PERMISSION_CREATELOCATIONMANAGER, REQUEST_CREATELOCATIONMANAGER);
        }
    }

    static void opendDualWithCheck(FragmentSignal target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENDDUAL)) {
            target.opendDual();
        } else {
            target.requestPermissions(PERMISSION_OPENDDUAL, REQUEST_OPENDDUAL);
        }
    }

    static void onRequestPermissionsResult(FragmentSignal target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CREATELOCATIONMANAGER:
                // For a target SDK below 23 the actual permission state decides: if the permission
                // is not held, the action is skipped, whatever grantResults say.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 &&
                        !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CREATELOCATIONMANAGER)) {
                    return;
                }
                // verifyPermissions checks that each result is granted; after a denial
                // createLocationManager does not run, and no message is shown here.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.createLocationManager();
                }
                break;
            case REQUEST_OPENDDUAL:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 &&
                        !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENDDUAL)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.opendDual();
                }
                break;
            // Other request codes are ignored here.
            default:
                break;
        }
    }
}

package app.util;

import android.Manifest;
import android.app.Activity;

import adkit.util.PermissionHelper;

/**
 * Runs the action at once when the permission is held; otherwise asks for it, and the screen's
 * onRequestPermissionsResult carries on.
 */
public class CameraPermissionHelper {

    public static void requestCameraPermission(Activity activity, int requestCode, Runnable onGranted) {
        request(activity, Manifest.permission.CAMERA, requestCode, onGranted);
    }

    /** The storage permission the app's start-up work needs. */
    public static void requestPermission(Activity activity, int requestCode, Runnable onGranted) {
        request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode, onGranted);
    }

    static void request(Activity activity, String permission, int requestCode, Runnable onGranted) {
        if (PermissionHelper.hasPermission(activity, permission)) {
            onGranted.run();
        } else {
            PermissionHelper.requestPermission(activity, permission, requestCode);
        }
    }
}

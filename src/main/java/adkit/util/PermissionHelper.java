/*
 * Checks and requests single runtime permissions through the AndroidX compat helpers, and shows
 * the AlertDialogs used around a refusal. handleDenied builds the explanation dialog, and its
 * Settings button calls openAppSettings. showPermissionDenied and the boolean showSettingsDialog
 * overload just forward to handleDenied. The listener-taking showSettingsDialog and
 * showRationaleDialog leave both buttons' actions to the caller. No fields are kept; each call
 * works only on its arguments.
 */
package adkit.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission requests and the dialogs shown when a permission is refused.
 */
public class PermissionHelper {

    public static boolean hasPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED gives true; a denied result gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // The one permission is wrapped in a one-element array, and the user's answer comes back
        // to the activity's onRequestPermissionsResult tagged with this requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** The two flags of the callers carry no meaning for the request itself. */
    public static void requestPermission(Activity activity, String permission, int requestCode,
                                         boolean unused1, boolean unused2) {
        requestPermission(activity, permission, requestCode);
    }

    /**
     * A permission was refused for good: explains why it is needed (storage or camera) and offers the
     * app's settings screen. With {@code finishOnCancel} the activity closes when the user declines.
     */
    public static void handleDenied(Activity activity, boolean finishOnCancel, boolean storage) {
        // storage true picks the photos, videos and music text; false picks the camera text.
        String message = storage
                ? "The app needs access to your photos, videos and music to make videos. Allow it in Settings."
                : "The app needs the camera to take photos and videos. Allow it in Settings.";
        // Back or a tap outside cancels the dialog without running the negative listener, so
        // finishOnCancel only takes effect through the Cancel button.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Settings", (dialog, which) -> openAppSettings(activity))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    // With finishOnCancel false the dialog simply closes and the screen stays.
                    if (finishOnCancel) activity.finish();
                })
                .show();
    }

    /**
     * Both button actions are the caller's; AlertDialog dismisses the dialog after either button
     * whatever the listener does.
     */
    public static void showSettingsDialog(Activity activity, DialogInterface.OnClickListener onSettings,
                                          DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setMessage("Permission denied. Allow it in Settings.")
                .setPositiveButton("Settings", onSettings)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    /**
     * Shows a fixed text about saving downloaded files; whether OK goes on to request anything
     * depends only on the caller's onOk.
     */
    public static void showRationaleDialog(Activity activity, DialogInterface.OnClickListener onOk,
                                           DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setMessage("The app needs this permission to save the downloaded files.")
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    public static void openAppSettings(Activity activity) {
        // The "package:<app package>" URI makes the system open this app's own details page, where
        // the user can grant permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void showPermissionDenied(Activity activity, boolean finishOnCancel, boolean storage) {
        // Same dialog and behaviour as handleDenied, with the arguments passed unchanged.
        handleDenied(activity, finishOnCancel, storage);
    }

    public static void showSettingsDialog(Activity activity, boolean finishOnCancel, boolean storage) {
        // Unlike the listener-taking overload, this one shows handleDenied's explanation dialog
        // with its built-in Settings and Cancel actions.
        handleDenied(activity, finishOnCancel, storage);
    }
}

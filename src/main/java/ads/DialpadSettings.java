package ads;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.app.live.mobile.location.Application.App;
import com.app.live.mobile.location.R;
import com.karumi.dexter.PermissionToken;

/**
 * State shared by the screens, receivers and services, and small helpers they all use.
 */
public class DialpadSettings {

    /**
     * Interstitial counters. Each caller climbs its counter 0, 1, 2 and shows the ad and resets it
     * at 2.
     */
    public static int adCounter;
    public static int clickCount;
    public static int adClickCount;
    public static int bgClickCount;
    public static int settingsClickCount;
    public static int interstitialCounter;

    /**
     * The number of the current call, set by the phone-state receivers and read by the call info
     * services. The announcer receiver stores the caller's name here instead.
     */
    public static String currentCaller;

    /**
     * The caller screen's animation and its accept and decline button images.
     */
    public static Uri gifUri;
    public static Uri acceptUri;
    public static Uri declineUri;

    /**
     * Mirrors "switch_callAnnouncer" of "CallAnnouncerPrefrence".
     */
    public static boolean callAnnouncerEnabled;
    /**
     * Mirrors "is_start_callerscreen" of "prefrence_callerscreen".
     */
    public static boolean callerScreenEnabled;
    public static boolean floatingDialpadEnabled;

    /**
     * The dialpad key shapes offered by DialKeyShapeActivity. Each drawable is both the shape shown
     * in the settings and the background of the keys.
     */
    public static int[] dialpadShapes = {R.drawable.bg_key_rect, R.drawable.dial_key_round,
            R.drawable.dial_key_circle, R.drawable.dial_key_diamond};

    /**
     * A URI string for a drawable of this app, for Uri.parse and ImageView.setImageURI.
     */
    public static String getResourceUri(int resId) {
        return "android.resource://" + App.instance.getPackageName() + "/" + resId;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting() &&
                activeNetworkInfo.isAvailable() &&
                activeNetworkInfo.isConnected();
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether this app holds the dialer role (Android 10 and later).
     */
    public static boolean isDefaultDialer(Context context) {
        RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
        return roleManager.isRoleHeld(RoleManager.ROLE_DIALER);
    }

    /**
     * The caller screen runs only when it is switched on and this app is the default dialer.
     */
    public static boolean isCallerScreenActive(Context context) {
        return context.getSharedPreferences("prefrence_callerscreen", Context.MODE_PRIVATE).getBoolean("is_start_callerscreen", false)
                && isDefaultDialer(context);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Explains why the permissions are asked. OK asks again, Cancel ends the request; either way
     * the listener gets its report.
     */
    public static void showPermissionRationale(Activity activity, final PermissionToken token) {
        new AlertDialog.Builder(activity)
                .setTitle("Permissions needed")
                .setMessage("This feature needs these permissions to work.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.continuePermissionRequest();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.cancelPermissionRequest();
                    }
                })
                .show();
    }

    /**
     * After a permanent denial, offers the app's settings page, where the permissions can still be
     * granted.
     */
    public static void showSettingsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Need Permissions")
                .setMessage("This feature needs permissions. You can grant them in the app settings.")
                .setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}

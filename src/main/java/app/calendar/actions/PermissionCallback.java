/*
 * Drives the permission screen through a chain of callbacks, each kind handling one Boolean
 * answer. Kind 0 asks for permission 7, kind 1 then asks for the secondary permission, and kind 3
 * leaves the screen once both are granted. A false answer at any of these steps opens a message
 * dialog whose callback is kind 2, 4 or 5, and those kinds either open the system settings or
 * close the screen. An instance built with another ResultCallback skips all of this and passes the
 * answer on.
 */
package app.calendar.actions;

import android.content.Intent;
import android.net.Uri;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.HolidayActivity;
import com.altavio.androidcalendar.activity.MainActivity;
import com.altavio.androidcalendar.activity.PermissionActivity;

import app.core.UnitResult;
import app.dialogs.MessageDialog;
import app.functions.ResultCallback;
import app.util.AppSettings;

public final class PermissionCallback implements ResultCallback {

    private final int kind;
    private final PermissionActivity activity;
    /**
     * This is set only by the second constructor. When it is present, kind and activity are
     * unused.
     */
    private final ResultCallback callback;

    public PermissionCallback(PermissionActivity permissionActivity, int kind) {
        this.kind = kind;
        this.activity = permissionActivity;
        this.callback = null;
    }

    /** A request made for another screen: the answer goes on to that screen's callback. */
    public PermissionCallback(int kind, ResultCallback callback) {
        this.kind = kind;
        this.activity = null;
        this.callback = callback;
    }

    @Override
    public final Object onResult(Object obj) {
        // This check comes first, so a forwarding instance never reaches the switch and never uses
        // the null activity.
        if (callback != null) {
            return callback.onResult(obj);
        }
        PermissionActivity permissionActivity = this.activity;
        switch (kind) {
            case 3:
                if (((Boolean) obj).booleanValue()) {
                    // The isHolidayShow preference picks the next screen: MainActivity when it is
                    // true, otherwise HolidayActivity, which is also the choice when the
                    // preference was never written. finish() follows so that going back does not
                    // return to the permission screen.
                    permissionActivity.startActivity(new Intent(permissionActivity, AppSettings.getConfig(permissionActivity).preferences.getBoolean("isHolidayShow", false) ? MainActivity.class : HolidayActivity.class));
                    permissionActivity.finish();
                } else {
                    // Kinds 0, 1 and 3 show the same dialog text but pass different follow-up
                    // kinds, so the dialog's answer goes to 2, 4 or 5 respectively.
                    new MessageDialog(permissionActivity, R.string.permission_needed, R.string.calendar_permission_title, R.string.calendar_request_permission_message, R.string.app_permission, new PermissionCallback(permissionActivity, 5));
                }
                return UnitResult.INSTANCE;
            case 0:
                if (((Boolean) obj).booleanValue()) {
                    permissionActivity.handlePermission(7, new PermissionCallback(permissionActivity, 1));
                } else {
                    new MessageDialog(permissionActivity, R.string.permission_needed, R.string.calendar_permission_title, R.string.calendar_request_permission_message, R.string.app_permission, new PermissionCallback(permissionActivity, 2));
                }
                return UnitResult.INSTANCE;
            case 1:
                if (((Boolean) obj).booleanValue()) {
                    permissionActivity.handleSecondaryPermission(new PermissionCallback(permissionActivity, 3));
                } else {
                    new MessageDialog(permissionActivity, R.string.permission_needed, R.string.calendar_permission_title, R.string.calendar_request_permission_message, R.string.app_permission, new PermissionCallback(permissionActivity, 4));
                }
                return UnitResult.INSTANCE;
            case 4:
                if (((Boolean) obj).booleanValue()) {
                    // The intent opens this app's details page in the system settings, built from
                    // its package name. Kind 2 does the same.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", permissionActivity.getPackageName(), null));
                    permissionActivity.startActivity(intent);
                } else {
                    permissionActivity.finish();
                }
                return UnitResult.INSTANCE;
            case 2:
                if (((Boolean) obj).booleanValue()) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", permissionActivity.getPackageName(), null));
                    permissionActivity.startActivity(intent);
                } else {
                    permissionActivity.finish();
                }
                return UnitResult.INSTANCE;
            default:
                // Kind 5, and any kind not listed above, opens settings through
                // AppSettings.openPermissionSettings rather than the intent used by kinds 2 and 4.
                if (((Boolean) obj).booleanValue()) {
                    AppSettings.openPermissionSettings(permissionActivity);
                } else {
                    permissionActivity.finish();
                }
                return UnitResult.INSTANCE;
        }
    }
}

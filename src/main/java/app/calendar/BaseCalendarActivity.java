/*
 * Shared base for the calendar screens. On each resume it repaints the window background from
 * settings and sets night mode from the theme. It also offers helpers to tint the status bar,
 * request runtime permissions, and open the month, week, settings and new-event screens.
 * Permission requests go through handlePermission, which parks the caller's callback in
 * pendingCallback. onRequestPermissionsResult later reports the first grant result to that
 * callback, and onDestroy drops it. Only one request can be pending at a time, because each
 * handlePermission call replaces the stored callback.
 */
package app.calendar;

import app.calendar.actions.PermissionCallback;

import app.functions.Action;
import app.functions.ResultCallback;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import app.util.AppSettings;
import app.util.AppUtils;
import app.util.UiUtils;

import app.preconditions.Preconditions;

import com.altavio.androidcalendar.activity.EventActivity;
import com.altavio.androidcalendar.activity.MonthActivity;
import com.altavio.androidcalendar.activity.SettingsActivity;
import com.altavio.androidcalendar.activity.WeekActivity;

import app.compat.ScreenHost;
import app.theme.ThemeManager;

import app.ext.ActivityChecks;

import app.permissions.CalendarChangeObserver;

import app.helpers.DateUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

public abstract class BaseCalendarActivity extends ScreenHost {

	/**
	 * Request code used by handlePermission; onRequestPermissionsResult ignores results that
	 * arrive with any other code.
	 */
	public final int PERMISSION_REQUEST_CODE = 100;
	public final long DELAY_MS = 3000L;

	public final Handler handler = new Handler();
	public final CalendarChangeObserver calendarObserver = new CalendarChangeObserver(this, new Handler());

	/**
	 * Callback for the permission request in flight, set by handlePermission and read by
	 * onRequestPermissionsResult; null when nothing is waiting.
	 */
	public ResultCallback pendingCallback;

	public Action pendingTask;

	@Override
	public void onResume() {
		super.onResume();
		final int bgColor = AppSettings.getConfig(this).getBackgroundColor();
		getWindow().getDecorView().setBackgroundColor(bgColor);

		// A light theme turns night mode off, any other turns it on. This runs on every resume, so
		// a theme change made while the screen was away is picked up.
		final int systemMode = UiUtils.isLightTheme(this) ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;

		ThemeManager.setNightMode(systemMode);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Releases the callback so it does not outlive the screen; a result delivered afterwards
		// finds null and is dropped.
		pendingCallback = null;
	}

	@Override
	public final void onRequestPermissionsResult(
		final int requestCode,
		final String[] permissions,
		final int[] grantResults
	) {
		Preconditions.checkParameter(permissions, "permissions");
		Preconditions.checkParameter(grantResults, "grantResults");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the first grant result is reported, as true when granted. An empty result array, as
		// when the request is cancelled, calls nothing and leaves the callback stored.
		if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length != 0) {
			if (pendingCallback != null) {
				pendingCallback.onResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
			}
		}
	}

	public final void applyStatusBarColor(final int color) {
		getWindow().setStatusBarColor(color);

		// The contrast color decides the status bar icon tone: dark text needs the
		// light-status-bar flag, and any other result needs it cleared.
		final int textColor = UiUtils.getContrastColor(color);

		if (textColor == UiUtils.DARK_TEXT) {
			getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			// ORing the flag in and then subtracting it clears just that bit, whether or not it
			// was set, and leaves the other visibility flags intact.
			getWindow().getDecorView().setSystemUiVisibility((getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) - View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	public final void handleSecondaryPermission(final ResultCallback callback) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From API 33 on, permission 17 goes through handlePermission with a wrapped callback;
			// older releases report true at once without asking.
			handlePermission(17, new PermissionCallback(2, callback));
		} else {
			callback.onResult(Boolean.TRUE);
		}
	}

	public final void handlePermission(final int permissionId, final ResultCallback callback) {
		// Cleared first so a callback from an earlier request is not left behind when this
		// permission is already held and answered at once.
		pendingCallback = null;

		if (AppSettings.hasPermission(this, permissionId)) {
			callback.onResult(Boolean.TRUE);
		} else {
			pendingCallback = callback;

			final String[] permissions = {AppSettings.getPermissionName(this, permissionId)};
			final Set<Integer> unsupported = new HashSet<>();

			// Any null or empty permission name throws before anything is requested.
			for (int i = 0; i < permissions.length; i++) {
				if (TextUtils.isEmpty(permissions[i])) {
					throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
				}

				// The notification permission does not exist below API 33
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
					unsupported.add(i);
				}
			}

			final int unsupportedCount = unsupported.size();
			String[] filteredPermissions;

			if (unsupportedCount > 0) {
				filteredPermissions = new String[permissions.length - unsupportedCount];
			} else {
				filteredPermissions = permissions;
			}

			if (unsupportedCount > 0) {
				// When every name is unsupported, the method returns without a request, so no
				// result arrives and the stored callback is not called.
				if (unsupportedCount == permissions.length) {
					return;
				}

				for (int i = 0, j = 0; i < permissions.length; i++) {
					if (!unsupported.contains(i)) {
						filteredPermissions[j++] = permissions[i];
					}
				}
			}

			requestPermissions(permissions, PERMISSION_REQUEST_CODE);
		}
	}

	public final void openMonthView(final DateTime time, final boolean useGivenDate) {
		final Intent intent = new Intent(this, MonthActivity.class);

		String date = null;

		// When useGivenDate is set, time must be non-null and becomes eight digits: year, month,
		// day. Otherwise time is ignored and the current time is used.
		if (useGivenDate) {
			Preconditions.checkNotNull(time);
			date = time.toString("YYYYMMdd");
		} else {
			// The day code comes from the current time in seconds; openNewEvent uses the same
			// helper for its day.
			date = DateUtils.getDayCodeFromTs(AppUtils.currentTimeSeconds());
		}

		startActivity(intent.putExtra("monthDateTime", date));
	}

	public final void openSettings() {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	public static void openNewEvent(final BaseCalendarActivity context, final boolean allDay, final int flags) {
		final String todayCode = DateUtils.getDayCodeFromTs(AppUtils.currentTimeSeconds());
		// Bit 2 of flags forces a timed event; without it the allDay argument is used. For
		// example, flags 3 gives false even when allDay is true.
		final boolean isAllDay = (flags & 2) != 0 ? false : allDay;

		ActivityChecks.hideKeyboard(context);
		context.startActivity(new Intent(context, EventActivity.class)
				.putExtra("newEventStartTs", AppSettings.getNewEventStartTs(context, todayCode, isAllDay))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void openWeekView(final BaseCalendarActivity context, int weekDays, final int flags) {
		// Bit 1 of flags overrides weekDays with a full seven-day week; with flags 2 the given
		// count stays.
		if ((flags & 1) != 0) {
			weekDays = 7;
		}

		// The week opens at the current moment, formatted through the app settings.
		final String startDate = AppSettings.formatDateTime(context, new DateTime());

		context.startActivity(new Intent(context, WeekActivity.class)
				.putExtra("weekDateTime", startDate)
				.putExtra("weekDays", weekDays));
	}
}

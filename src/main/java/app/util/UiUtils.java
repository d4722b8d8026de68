/*
 * Static helpers that read the theme colours from the saved preferences, derive contrast and alpha
 * variants from them, tint drawables and views, switch visibility, read cursor columns, classify
 * repeat intervals given in seconds and build lazily computed values. Most public methods are
 * aliases that forward to one implementation, so a change to getTextColor, getPrimaryColor,
 * getHeaderColor, withAlpha, tintView or showIf reaches all of their aliases. Colours are read
 * from AppSettings' config on every call rather than cached, so a changed preference shows on the
 * next call. The lazy helpers wrap a SynchronizedLazy so that one object serves both Kotlin
 * delegation and Java callers.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.core.LazyValue;
import app.core.SynchronizedLazy;
import app.model.TimeZoneItem;

import com.altavio.androidcalendar.R;

import java.util.ArrayList;
import java.util.TimeZone;

import org.joda.time.DateTime;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

/**
 * View, colour and value helpers. The colours are the saved theme's: text, background
 * (surface), navigation (header) and primary (accent).
 */
public final class UiUtils {
    // Text colour used on light backgrounds.
    public static final int DARK_TEXT = 0xFF0F1417;

    /**
     * Holds only static members; the private constructor keeps the class from being instantiated.
     */
    private UiUtils() {
    }

    /**
     * Reads an int colour saved under the key; when the key is absent, the resource colour
     * resolved through the context is used, so nothing needs to be saved before the first read.
     */
    private static int themeColor(Context context, String key, int defaultRes) {
        SharedPreferences preferences = AppSettings.getConfig(context).preferences;
        return preferences.getInt(key, context.getColor(defaultRes));
    }

    public static int getTextColor(Context context) {
        return themeColor(context, "iRoidTextColor", R.color.light_text);
    }

    public static int textColor(Context context) { return getTextColor(context); }

    public static int tintColor(Context context) { return getTextColor(context); }

    public static int getIconColor(Context context) { return getTextColor(context); }

    /**
     * Unlike the other theme colours, the background comes from a getter of the config object
     * rather than from a raw preference key.
     */
    public static int getBackgroundColor(Context context) {
        return AppSettings.getConfig(context).getBackgroundColor();
    }

    public static int backgroundColor(Context context) { return getBackgroundColor(context); }

    public static int getTintBackground(Context context) { return getBackgroundColor(context); }

    public static int getPrimaryColor(Context context) {
        return themeColor(context, "iRoidPrimaryColor", R.color.light_primary);
    }

    public static int primaryColor(Context context) { return getPrimaryColor(context); }

    public static int getAccentColor(Context context) { return getPrimaryColor(context); }

    public static int accentColor(Context context) { return getPrimaryColor(context); }

    public static int resolveAccent(Context context) { return getPrimaryColor(context); }

    // Colour of an event whose calendar has none.
    public static int getDefaultColor(Context context) { return getPrimaryColor(context); }

    public static int getHeaderColor(Context context) {
        return themeColor(context, "iRoidNavigationColor", R.color.light_navigation);
    }

    public static int getStatusBarColor(Context context) { return getHeaderColor(context); }

    // Dark text on light colours, white on dark ones, by perceived brightness (YIQ).
    public static int getContrastColor(int color) {
        // Weighted sum over 1000 with integer division: white gives (255*299 + 255*587 + 255*114)
        // / 1000 = 255, which is at least 149, so DARK_TEXT; pure red gives 255*299 / 1000 = 76,
        // so white.
        int y = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return y >= 149 ? DARK_TEXT : Color.WHITE;
    }

    /**
     * The theme counts as light exactly when its background would get dark text, so it shares the
     * 149 threshold of getContrastColor.
     */
    public static boolean isLightTheme(Context context) {
        return getContrastColor(getBackgroundColor(context)) == DARK_TEXT;
    }

    public static boolean isDarkTheme(Context context) { return !isLightTheme(context); }

    // Scales the colour's alpha, e.g. opaque with 0.5 gives alpha 128.
    public static int withAlpha(int color, float factor) {
        // Rounds rather than truncates: an alpha of 255 with factor 0.3 gives 76.5, which becomes
        // 77.
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int adjustAlpha(int color, float factor) { return withAlpha(color, factor); }

    public static void tintDrawable(Drawable drawable, int color) {
        // mutate() gives this drawable its own state, so the filter does not carry over to other
        // drawables loaded from the same resource; SRC_IN keeps the drawable's shape and replaces
        // its colours.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void tint(Drawable drawable, int color) { tintDrawable(drawable, color); }

    // Tints the view's image (or background); a colour equal to the background would vanish, so
    // the background's contrast colour is used instead.
    public static void tintView(View view, int color, int background) {
        // An ImageView is tinted through its image and any other view through its background; a
        // view with neither is left unchanged.
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        if (drawable != null) {
            tintDrawable(drawable, color == background ? getContrastColor(background) : color);
        }
    }

    public static void tintIcon(ImageView view, int color, int background) { tintView(view, color, background); }

    public static void setColorIcon(ImageView view, int color, int background) { tintView(view, color, background); }

    // The highlight is a foreground, so the view's own background shows again once it is cleared.
    public static void highlight(View view) {
        // A new ColorDrawable on each call; an opaque primary colour gets alpha 77 here.
        view.setForeground(new ColorDrawable(withAlpha(getPrimaryColor(view.getContext()), 0.3f)));
    }

    public static void clearHighlight(View view) {
        view.setForeground(null);
    }

    public static void show(View view) { view.setVisibility(View.VISIBLE); }

    public static void hide(View view) { view.setVisibility(View.GONE); }

    public static void showIf(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleIf(View view, boolean visible) { showIf(view, visible); }

    public static void setVisibleWhen(View view, boolean visible) { showIf(view, visible); }

    /**
     * INVISIBLE and GONE both count as not visible; only the view's own flag is checked, not its
     * parents'.
     */
    public static boolean isVisible(View view) { return view.getVisibility() == View.VISIBLE; }

    public static void removeFromParent(View view) {
        // The cast assumes any parent is a ViewGroup; a view without a parent is left alone.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    // Runs the task once the view has been laid out (on the view's message queue).
    public static void postAction(View view, Function0<Object> task) {
        // The task's return value is dropped.
        view.post(task::invoke);
    }

    public static String getTextValue(EditText editText) {
        // Leading and trailing whitespace is removed, so a field holding only spaces reads as
        // empty.
        return editText.getText().toString().trim();
    }

    public static int getInt(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column instead of
        // passing -1 on to the cursor.
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    // Nulls sort first.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compareValues(Comparable a, Comparable b) {
        // Two nulls, or the same object twice, compare equal; otherwise a's compareTo decides.
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }

    // Repeat intervals are in seconds: a week is 604800, a month 2592001, a year 31536000.
    public static boolean isWeeklyRepeat(int interval) { return interval != 0 && interval % 604800 == 0; }

    /**
     * Zero is excluded because 0 % n is 0 for every n, so a non-repeating event would otherwise
     * match every kind; whole multiples match too, so 5184002 counts as monthly.
     */
    public static boolean isMonthlyRepeat(int interval) { return interval != 0 && interval % 2592001 == 0; }

    /**
     * Three years, 94608000, also counts as yearly.
     */
    public static boolean isYearlyRepeat(int interval) { return interval != 0 && interval % 31536000 == 0; }

    // The app keeps times in epoch seconds.
    public static long toSeconds(DateTime dateTime) { return dateTime.getMillis() / 1000L; }

    /** The time zones the device knows (the picker's list; its only caller), in id order. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> createList() {
        // A new list on each call; every element is a TimeZoneItem, so T must be a type that a
        // TimeZoneItem can be read as.
        ArrayList<T> zones = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) zones.add((T) new TimeZoneItem(id));
        return zones;
    }

    /**
     * Returns the SynchronizedLazy itself as a LazyValue, without the kotlin.Lazy view that lazy()
     * adds.
     */
    public static LazyValue lazyValue(Function0<Object> initializer) { return new SynchronizedLazy(initializer); }

    // A value computed on first access; both a kotlin.Lazy (for "by") and a LazyValue (for Java).
    public static <T> kotlin.Lazy<T> lazy(Function0<? extends T> initializer) { return new Lazy<>(initializer); }

    /**
     * Both interfaces delegate to one SynchronizedLazy, so the initializer runs once however the
     * value is reached.
     */
    private static final class Lazy<T> implements kotlin.Lazy<T>, LazyValue {
        private final SynchronizedLazy value;

        Lazy(Function0<? extends T> initializer) {
            // The method reference adapts the typed initializer to the Function0<Object> that
            // SynchronizedLazy takes.
            value = new SynchronizedLazy(initializer::invoke);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T getValue() { return (T) value.getValue(); }

        @Override
        public boolean isInitialized() { return value._value != UNINITIALIZED_VALUE.INSTANCE; }

        @Override
        public String toString() { return value.toString(); }
    }
}

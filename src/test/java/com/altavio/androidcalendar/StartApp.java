/*
 * Drives the app by hand under Robolectric instead of asserting anything. It builds the launcher
 * activity from the package's launch intent, idles the main looper, then prints and screenshots
 * the text views that are actually on screen. It clicks the requested texts and waits for the
 * activity that screen started, then repeats with that activity's intent. Only the current intent
 * and the click list carry over from screen to screen, so every screen receives the same clicks in
 * the same order. It stops after six screens, or when a screen starts nothing within about five
 * seconds.
 */
package com.altavio.androidcalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.android.providers.calendar.CalendarProvider;
import com.android.providers.contacts.ContactsProvider;

/**
 * The README's start command (not a test: Surefire's default includes skip this name):
 * {@code mvn -q test -Dtest=StartApp [-Dgrant=true] [-Dclick=TEXT,TEXT,...]}. Starts the manifest's
 * launcher activity as Android does, prints each screen's visible texts, saves
 * target/screens/N-Name.png, clicks the shown views with those texts in the given order, and follows
 * the activity each screen starts. -Dgrant=true answers the system's permission dialogs with yes.
 * The device's Calendar and Contacts providers are the stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Fixes the simulated device's width, height and density before any activity is built, so
        // layouts and the saved images all have that size.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-xhdpi");
        // Registers both providers under the platform authorities, so the app's queries on
        // CalendarContract and ContactsContract URIs reach these classes.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // The same intent the home screen would send. It is null when the manifest declares no
        // launcher activity, and then the loop below never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without -Dclick the list holds one empty entry, which the isEmpty check in the click
        // loop skips.
        List<String> clicks = Arrays.asList(System.getProperty("click", "").split(","));
        // Boolean.getBoolean is true only when the property's text is true, ignoring case.
        // Granting every permission the manifest requests, before any screen starts, lets the
        // app's permission checks pass.
        if (Boolean.getBoolean("grant")) {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // n numbers the printed headers and the PNG names from 1. The cap of six keeps a chain of
        // screens that keep starting new activities from running forever.
        for (int n = 1; intent != null && n <= 6; n++) {
            // A started intent names its target only by class name, so the class is loaded by that
            // name. asSubclass throws if the class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so the view tree exists
            // before its texts are read.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs the work that startup posted to the main thread, so the screen is read in its
            // settled state.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            System.out.println("== " + n + ": " + type.getSimpleName());
            List<TextView> texts = new ArrayList<>();
            collect(decor, texts);
            for (TextView t : texts) System.out.println("   " + t.getText());
            // A decor view that was never laid out has width zero, and createBitmap rejects a zero
            // size, so such a screen is printed but not saved.
            if (decor.getWidth() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   saved " + png);
            }
            // Clicks go in the order given by -Dclick, and each one hits at most the first
            // matching text, ignoring case. Matching uses the list gathered before any click, so a
            // view revealed by a click cannot be clicked on the same screen.
            for (String click : clicks) {
                for (TextView t : texts) {
                    if (!click.isEmpty() && t.getText().toString().equalsIgnoreCase(click)) {
                        System.out.println("   click " + click);
                        t.performClick();
                        // Lets the click's posted work finish before the next click is tried.
                        shadowOf(Looper.getMainLooper()).idle();
                        break;
                    }
                }
            }
            // Polls up to 100 times at 50 ms, about five seconds, so that work on other threads
            // can start the next screen. peek leaves the intent queued for the take below.
            for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Null when nothing was started, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Depth-first, so texts come out parents before children, in child order. A text counts only
     * when it and all its ancestors are visible, it holds at least one character, and some part of
     * it lies inside the window.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

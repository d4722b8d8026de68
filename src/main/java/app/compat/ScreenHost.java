package app.compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity.
 */
public abstract class ScreenHost extends AppCompatActivity {
}

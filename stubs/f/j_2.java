// Bridge: obfuscated name of androidx.appcompat.app.AppCompatActivity (k() = getSupportFragmentManager()).
package f;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public abstract class j_2 extends AppCompatActivity {
    public final FragmentManager k() { return getSupportFragmentManager(); }
}

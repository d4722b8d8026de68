// Stand-in for androidx.viewbinding.ViewBinding (the real artifact is not on Maven Central).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

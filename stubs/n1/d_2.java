// Bridge: R8 static holder whose f(View, int) is androidx.viewbinding.ViewBindings.findChildViewById.
package n1;

import android.view.View;
import androidx.viewbinding.ViewBindings;

public final class d_2 {
    private d_2() {}
    public static View f(View root, int id) { return ViewBindings.findChildViewById(root, id); }
}

// Library stand-in (project name kept): binds an overlay item into its container (DispatchRunnable default branch).
package overlay;

import android.widget.FrameLayout;

public interface ContentBinder {
    void bind(ContentItem item, FrameLayout container, boolean animate);
}

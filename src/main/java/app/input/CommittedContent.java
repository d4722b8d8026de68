/*
 * Exposes what an input method commits: the content and link URIs, its description, and a
 * permission request hook.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * The content an input method commits: its URI, description, optional link and the platform object.
 */
public interface CommittedContent {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object getObject();

    void requestPermission();
}

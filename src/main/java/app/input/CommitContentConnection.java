/*
 * Wraps an InputConnection so that content an input method commits, such as images, goes first to
 * a CallbackHandler. If the handler reports it handled the content, the call ends there; otherwise
 * the wrapped connection receives it.
 */
package app.input;

import app.ui.handlers.CallbackHandler;
import app.wrapper.ContentPayload;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * InputConnectionWrapper that routes content commits to a listener.
 */
public final class CommitContentConnection extends InputConnectionWrapper {

    /**
     * Must be non-null, because commitContent calls it whenever a payload is built.
     */
    public final CallbackHandler listener;

    public CommitContentConnection(InputConnection target, CallbackHandler listener) {
        // Passing false makes the wrapper immutable, so a later setTarget call throws instead of
        // swapping the connection.
        super(target, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo contentInfo, int flags, Bundle opts) {
        ContentPayload payload = null;
        // InputContentInfo exists from API 25, so the payload is built only on API 25 and above
        // and only for non-null content.
        if (contentInfo != null && Build.VERSION.SDK_INT >= 25) {
            // API 25 (7.1): wrap the platform InputContentInfo.
            payload = new ContentPayload(11, new ContentInfoWrapper(contentInfo));
        }
        // The listener is consulted only when a payload was built, so on older releases or with
        // null content it is skipped. A true result consumes the commit.
        if (payload != null && listener.onCommitContent(InputContentInfoCompat.wrap(contentInfo), flags, opts)) {
            return true;
        }
        // Reached when the listener declines or was skipped, so the target connection handles the
        // content.
        return super.commitContent(contentInfo, flags, opts);
    }
}

/*
 * Adapts a platform InputContentInfo to the CommittedContent interface, either by wrapping an
 * existing instance or by building one from URIs and a description. Each accessor forwards to the
 * held instance.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Adapter that exposes a platform {@link InputContentInfo} through the
 * {@link CommittedContent} interface.
 */
public final class ContentInfoWrapper implements CommittedContent {

    public final InputContentInfo contentInfo;

    /**
     * Takes Object so callers need no platform type, but anything other than an InputContentInfo
     * throws ClassCastException here.
     */
    public ContentInfoWrapper(Object info) {
        contentInfo = (InputContentInfo) info;
    }

    /**
     * Builds a fresh platform instance, which requires API 25 or later.
     */
    public ContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        contentInfo = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override public final Uri getContentUri() { return contentInfo.getContentUri(); }
    @Override public final ClipDescription getDescription() { return contentInfo.getDescription(); }
    @Override public final Uri getLinkUri() { return contentInfo.getLinkUri(); }
    /**
     * Forwards to the platform call, which asks for temporary read access to the content URI.
     */
    @Override public final void requestPermission() { contentInfo.requestPermission(); }
    /**
     * Returns the held platform instance, so callers can recover the original object.
     */
    @Override public final Object getObject() { return contentInfo; }
}

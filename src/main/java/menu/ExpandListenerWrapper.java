/*
 * Returning true from both callbacks lets the expand and the collapse go ahead; the collapse
 * handler runs the payload first, on every collapse.
 */
package menu;

import android.view.MenuItem;

import app.wrapper.ContentPayload;

/**
 * Lets a menu action view expand, and runs the payload when it collapses.
 */
public final class ExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final ContentPayload onCollapse;

    public ExpandListenerWrapper(ContentPayload onCollapse) {
        this.onCollapse = onCollapse;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        onCollapse.invoke();
        return true;
    }
}

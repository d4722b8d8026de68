package app.ui;

import android.view.DragEvent;
import android.view.View;

import app.util.UiUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Highlights a target while a drag hovers over it and clears the highlight on drop and at drag end.
 */
public final class DragHighlightListener implements View.OnDragListener {
    public final WeekFragment fragment;

    public DragHighlightListener(WeekFragment weekFragment) {
        this.fragment = weekFragment;
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dragEvent, "dragEvent");
        int action = dragEvent.getAction();

        if (action != DragEvent.ACTION_DRAG_STARTED) {
            if (action != DragEvent.ACTION_DRAG_LOCATION) {
                if (action != DragEvent.ACTION_DROP) {
                    if (action != DragEvent.ACTION_DRAG_ENDED) {
                        // ENTERED highlights and EXITED clears it; both return false.
                        if (action == DragEvent.ACTION_DRAG_ENTERED) {
                            UiUtils.highlight(view);
                        } else if (action == DragEvent.ACTION_DRAG_EXITED) {
                            UiUtils.clearHighlight(view);
                        }
                        return false;
                    }
                    // A drop on a column leaves this view highlighted, so every end clears it.
                    UiUtils.clearHighlight(view);
                    return true;
                }
                UiUtils.clearHighlight(view);
                return true;
            }
            return true;
        }
        // DRAG_STARTED is accepted only by the view being dragged.
        return Intrinsics.areEqual(fragment.draggedView, view);
    }
}

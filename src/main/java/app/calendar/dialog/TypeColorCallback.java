/*
 * A result callback that takes the picked colour as any Number, stores its int value on
 * state.eventType and redraws binding.colorIcon from that stored value.
 */
package app.calendar.dialog;

import app.binding.EventTypeDialogBinding;
import app.core.UnitResult;
import app.dialogs.EditEventTypeDialog;
import app.functions.ResultCallback;
import app.util.UiUtils;

/** Stores the colour chosen for the edited event type and shows it on the dialog's colour icon. */
public final class TypeColorCallback implements ResultCallback {
    public final EditEventTypeDialog state;
    public final EventTypeDialogBinding binding;

    public TypeColorCallback(EditEventTypeDialog state, EventTypeDialogBinding binding) {
        this.state = state;
        this.binding = binding;
    }

    @Override
    public Object onResult(Object value) {
        // The Number cast accepts either an Integer or a Long answer; a Long is cut down to int.
        state.eventType.color = ((Number) value).intValue();
        UiUtils.setColorIcon(binding.colorIcon, state.eventType.color, UiUtils.getBackgroundColor(state.activity));
        return UnitResult.INSTANCE;
    }
}

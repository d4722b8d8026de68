/*
 * Builds view bindings by inflating a layout and looking up the views it needs, chosen by kind.
 * Kind 0 builds the binding for the event type screen, and any other kind builds the binding for
 * the dialog input row. The lookups run in a fixed order and stop at the first missing view. The
 * method then throws with that view's resource name rather than return a binding with a null
 * field.
 */
package app.calendar.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.altavio.androidcalendar.R;
import com.altavio.androidcalendar.activity.ManageEventTypeActivity;
import com.altavio.androidcalendar.views.CustomTextInputLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import app.binding.InputRowBinding;
import app.binding.ManageEventTypeBinding;
import app.functions.Action;

public final class ManageEventTypeViewFactory implements Action {

    private final int kind;
    private final ManageEventTypeActivity activity;

    public ManageEventTypeViewFactory(ManageEventTypeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object run() {
        // id of the view that is checked last, reported when it is missing
        int missingId;
        ManageEventTypeActivity manageEventTypeActivity = this.activity;
        switch (kind) {
            case 0:
                LayoutInflater inflater = manageEventTypeActivity.getLayoutInflater();
                // The layout is inflated with no parent and is not attached, so the caller decides
                // where the root goes.
                View view = inflater.inflate(R.layout.activity_manage_event_type, null, false);
                // missingId is set before each lookup, so on failure it names the view that was
                // not found. For example, if the recycler and toolbar are found but the add view
                // is not, missingId is R.id.type_add and the message ends with that ID's resource
                // name.
                missingId = R.id.typeRecycler;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.typeRecycler);
                if (recyclerView != null) {
                    missingId = R.id.cvTask;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.cvTask);
                    if (toolbar != null) {
                        missingId = R.id.type_add;
                        TextView saveButton = (TextView) ViewBindings.findChildViewById(view, R.id.type_add);
                        if (saveButton != null) {
                            // The root is cast to ConstraintLayout, so the layout's root element
                            // must be one, or a ClassCastException is thrown.
                            return new ManageEventTypeBinding((ConstraintLayout) view, recyclerView, toolbar, saveButton);
                        }
                    }
                }

                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            default:
                LayoutInflater layoutInflater = manageEventTypeActivity.getLayoutInflater();

                View rowView = layoutInflater.inflate(R.layout.activity_dialog_input_row, null, false);
                // The row layout's root must be a LinearLayout for this cast to hold.
                LinearLayout root = (LinearLayout) rowView;
                missingId = R.id.type_icon;

                ImageView iconView = (ImageView) ViewBindings.findChildViewById(rowView, R.id.type_icon);
                if (iconView != null) {
                    missingId = R.id.ttvTitle;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(rowView, R.id.ttvTitle);
                    if (titleView != null) {
                        missingId = R.id.tvTitle;
                        TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(rowView, R.id.tvTitle);
                        if (inputField != null) {
                            missingId = R.id.tilBase;
                            // The title view and this input layout are only checked for presence.
                            // Neither is passed to InputRowBinding.
                            CustomTextInputLayout inputLayout = (CustomTextInputLayout) ViewBindings.findChildViewById(rowView, R.id.tilBase);
                            if (inputLayout != null) {
                                return new InputRowBinding(root, iconView, inputField);
                            }
                        }
                    }
                }

                String rowResourceName = rowView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(rowResourceName));
        }
    }
}

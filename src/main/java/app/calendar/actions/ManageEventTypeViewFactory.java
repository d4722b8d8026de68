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

/**
 * Kind 0 inflates the manage-event-type layout, and any other kind inflates the input-row layout.
 * Each returns its binding or throws when a required view is absent.
 */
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
                LayoutInflater layoutInflater2 = manageEventTypeActivity.getLayoutInflater();
                // The root is cast to ConstraintLayout only when the binding is built. A layout
                // with another root type fails there with ClassCastException.
                View inflate2 = layoutInflater2.inflate(R.layout.activity_manage_event_type, null, false);
                // missingId is updated before each lookup, so the exception names the first view
                // that was not found.
                missingId = R.id.typeRecycler;
                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate2, R.id.typeRecycler);
                if (recyclerView2 != null) {
                    missingId = R.id.cvTask;
                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflate2, R.id.cvTask);
                    if (materialToolbar != null) {
                        missingId = 2131362468;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate2, 2131362468);
                        if (textView2 != null) {
                            return new ManageEventTypeBinding((ConstraintLayout) inflate2, recyclerView2, materialToolbar, textView2);
                        }
                    }
                }

                String resourceName2 = inflate2.getResources().getResourceName(missingId);
                // A missing view is reported as NullPointerException carrying the resource name,
                // not as a null return.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
            default:
                LayoutInflater layoutInflater = manageEventTypeActivity.getLayoutInflater();

                View inflate = layoutInflater.inflate(R.layout.activity_dialog_input_row, null, false);
                // The root is cast before any lookup, so a layout whose root is not a LinearLayout
                // fails before the view checks.
                LinearLayout linearLayout = (LinearLayout) inflate;
                missingId = 2131362533;

                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362533);
                if (imageView != null) {
                    missingId = R.id.ttvTitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.ttvTitle);
                    if (textView != null) {
                        missingId = R.id.tvTitle;
                        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.tvTitle);
                        if (textInputEditText != null) {
                            missingId = R.id.tilBase;
                            CustomTextInputLayout customTextInputLayout = (CustomTextInputLayout) ViewBindings.findChildViewById(inflate, R.id.tilBase);
                            if (customTextInputLayout != null) {
                                return new InputRowBinding(linearLayout, imageView, textInputEditText);
                            }
                        }
                    }
                }

                String resourceName = inflate.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}

/*
 * Builds the holiday screen's binding from activity_holiday and exposes its views as fields.
 * inflate looks up each child by id and passes them to the constructor. The constructor stores
 * holidayHolder twice, once as contentLayout, so filling rows and hiding content act on one view.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.altavio.androidcalendar.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of activity_holiday (ActivityBindingFactory index 1): the country rows' holder, which
 * is also the content hidden while an import runs, the toolbar, the loading animation and the
 * save button.
 */
public final class HolidayBinding implements LayoutBinding {

    public final ConstraintLayout root;
    public final LinearLayout holidayHolder;
    public final LinearLayout contentLayout;
    public final MaterialToolbar toolbar;
    public final LottieAnimationView loadingAnimation;
    public final TextView saveButton;

    public HolidayBinding(ConstraintLayout root, LinearLayout holidayHolder, MaterialToolbar toolbar,
                          LottieAnimationView loadingAnimation, TextView saveButton) {
        this.root = root;
        this.holidayHolder = holidayHolder;
        this.contentLayout = holidayHolder;
        this.toolbar = toolbar;
        this.loadingAnimation = loadingAnimation;
        this.saveButton = saveButton;
    }

    public static HolidayBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent. Its root must be a ConstraintLayout, or the cast
        // throws ClassCastException.
        View view = inflater.inflate(R.layout.activity_holiday, null, false);
        // findChildViewById returns null for an id it cannot find, and each result is cast to the
        // type of the parameter it fills. So addHoliday must be a LinearLayout, holiday_toolbar a
        // MaterialToolbar, welcome the animation view and welcome_text a TextView.
        return new HolidayBinding((ConstraintLayout) view, ViewBindings.findChildViewById(view, R.id.addHoliday),
                ViewBindings.findChildViewById(view, R.id.holiday_toolbar),
                ViewBindings.findChildViewById(view, R.id.welcome), ViewBindings.findChildViewById(view, R.id.welcome_text));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

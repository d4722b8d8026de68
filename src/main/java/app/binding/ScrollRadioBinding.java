/*
 * Inflates the form_screen layout and binds its RadioGroup, failing fast if that group is absent.
 * The inflated top view must be a ScrollView, because it is cast and used as both root and
 * contentView.
 */
package app.binding;

import bindingbase.LayoutBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.altavio.androidcalendar.R;

public final class ScrollRadioBinding implements LayoutBinding {

  public final ScrollView root;

  public final RadioGroup radioGroup;

  public final ScrollView contentView;

  public ScrollRadioBinding(
      ScrollView root, RadioGroup radioGroup, ScrollView contentView) {
    this.root = root;
    this.radioGroup = radioGroup;
    this.contentView = contentView;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Builds a detached binding; the caller must attach getRoot to a parent itself.
   */
  public static ScrollRadioBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own top view, unattached and
    // without parent layout params.
    final View rootView = inflater.inflate(R.layout.form_screen, null, false);

    int id = R.id.viewGroup;
    // Looks the group up among the root's child views by its ID.
    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.viewGroup);
    if (radioGroup == null) {
      // getResourceName turns the numeric ID into its resource name so the exception names the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A top view of any other type throws ClassCastException here.
    ScrollView scrollViewGroup = (ScrollView) rootView;
    // The same ScrollView instance is passed twice, so root and contentView are identical.
    return new ScrollRadioBinding(scrollViewGroup, radioGroup, scrollViewGroup);
  }
}

/*
 * Bundles a search screen's CoordinatorLayout root with its SearchBar, SearchView, results list
 * and three TextViews. Callers configure each view through the final fields, and getRoot returns
 * the coordinator.
 */
package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.altavio.androidcalendar.views.CustomRecyclerView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

public final class SearchScreenBinding implements LayoutBinding {

    public final CoordinatorLayout root;

    /**
     * Typed as SearchBar even though the field is named toolbar.
     */
    public final SearchBar toolbar;

    public final CustomRecyclerView recyclerView;

    public final TextView headerText;

    public final TextView emptyView;

    public final TextView subHeaderText;

    public final SearchView searchView;

    /**
     * Arguments map by position, not by name: searchBar goes to toolbar, titleView to headerText
     * and countView to subHeaderText.
     */
    public SearchScreenBinding(CoordinatorLayout root,
            SearchBar searchBar,
            CustomRecyclerView recyclerView,
            TextView titleView,
            TextView emptyView,
            TextView countView,
            SearchView searchView) {
        this.root = root;
        this.toolbar = searchBar;
        this.recyclerView = recyclerView;
        this.headerText = titleView;
        this.emptyView = emptyView;
        this.subHeaderText = countView;
        this.searchView = searchView;
    }

    @Override
    public View getRoot() {
        return root;
    }

}

package app.binding;

import bindingbase.LayoutBinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.altavio.androidcalendar.views.CustomRecyclerView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

/**
 * Holds a search bar, a search view, a result list and three text views of a CoordinatorLayout
 * screen; callers supply every view.
 */
public final class SearchScreenBinding implements LayoutBinding {

    public final CoordinatorLayout root;

    public final SearchBar searchBar;

    public final CustomRecyclerView recyclerView;

    public final TextView titleView;

    public final TextView emptyView;

    public final TextView countView;

    public final SearchView searchView;

    /**
     * titleView, emptyView and countView are all TextViews, so the compiler does not check their
     * order.
     */
    public SearchScreenBinding(CoordinatorLayout root,
            SearchBar searchBar,
            CustomRecyclerView recyclerView,
            TextView titleView,
            TextView emptyView,
            TextView countView,
            SearchView searchView) {
        this.root = root;
        this.searchBar = searchBar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.emptyView = emptyView;
        this.countView = countView;
        this.searchView = searchView;
    }

    @Override
    public View getRoot() {
        return root;
    }

}

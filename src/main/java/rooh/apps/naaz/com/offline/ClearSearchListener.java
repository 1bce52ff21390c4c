package rooh.apps.naaz.com.offline;

import com.arlib.floatingsearchview.FloatingSearchView;

import rooh.apps.naaz.com.offline.search.SearchSuggestions;

/**
 * Registered in QuranActivity.initSearchView for the clear-search action.
 */
class ClearSearchListener implements FloatingSearchView.b {
    final QuranActivity activity;

    ClearSearchListener(QuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Refills the search view from SearchSuggestions.getAllSelected with argument 3.
        activity.searchView.a(SearchSuggestions.getAllSelected(activity, 3));
    }
}

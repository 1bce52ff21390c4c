package rooh.apps.naaz.com.offline;

import com.arlib.floatingsearchview.FloatingSearchView;

import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class SearchQueryListener implements FloatingSearchView.OnQueryChangeListener {
    final QuranActivity activity;

    SearchQueryListener(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    /**
     * When the old query is non-empty and the new one is empty, this lists the stored selections
     * with argument 3. Any other change filters on the new query with -1.
     */
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        if (!oldQuery.equals("") && newQuery.equals("")) {
            this.activity.searchView.swapSuggestions(SearchSuggestions.getAllSelected(this.activity, 3));
            return;
        }
        this.activity.searchView.showProgress();
        SearchSuggestions.filterSuggestions(this.activity, newQuery, -1, new SuggestionsCallback(this));
    }
}

package rooh.apps.naaz.com.offline;

import com.arlib.floatingsearchview.FloatingSearchView;

import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class SearchQueryListener implements FloatingSearchView.OnQueryChangeListener {
    final QuranActivity activity;

    SearchQueryListener(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    /**
     * When the first string is non-empty and the second is empty, this lists the stored selections
     * with argument 3. Any other change filters on the second string with -1.
     */
    public void onSearchTextChanged(String str, String str2) {
        if (!str.equals("") && str2.equals("")) {
            this.activity.searchView.swapSuggestions(SearchSuggestions.getAllSelected(this.activity, 3));
            return;
        }
        this.activity.searchView.showProgress();
        SearchSuggestions.filterSuggestions(this.activity, str2, -1, new SuggestionsCallback(this));
    }
}

package rooh.apps.naaz.com.offline;

import com.arlib.floatingsearchview.FloatingSearchView;

import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class SearchQueryListener implements FloatingSearchView.g {
    final QuranActivity activity;

    SearchQueryListener(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    /**
     * When the first string is non-empty and the second is empty, this lists the stored selections
     * with argument 3. Any other change filters on the second string with -1.
     */
    public void a(String str, String str2) {
        if (!str.equals("") && str2.equals("")) {
            this.activity.searchView.a(SearchSuggestions.getAllSelected(this.activity, 3));
            return;
        }
        this.activity.searchView.d();
        SearchSuggestions.filterSuggestions(this.activity, str2, -1, new SuggestionsCallback(this));
    }
}

package rooh.apps.naaz.com.offline;

import java.util.List;

import rooh.apps.naaz.com.offline.search.SearchSuggestion;
import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class SuggestionsCallback implements SearchSuggestions.ResultsCallback {
    final SearchQueryListener owner;

    SuggestionsCallback(SearchQueryListener searchQueryListener) {
        this.owner = searchQueryListener;
    }

    /**
     * Passes the filtered list to the activity's search view, then calls b on that view.
     */
    @Override
    public void onResults(List<SearchSuggestion> list) {
        this.owner.activity.searchView.a(list);
        this.owner.activity.searchView.b();
    }
}

package rooh.apps.naaz.com.offline;

import java.util.List;

import rooh.apps.naaz.com.offline.search.SearchSuggestion;
import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class SuggestionsCallback implements SearchSuggestions.SuggestionsCallback {
    final SearchQueryListener owner;

    SuggestionsCallback(SearchQueryListener searchQueryListener) {
        this.owner = searchQueryListener;
    }

    /**
     * Passes the filtered list to the activity's search view, then hides its progress.
     */
    @Override
    public void onResults(List<SearchSuggestion> list) {
        this.owner.activity.searchView.swapSuggestions(list);
        this.owner.activity.searchView.hideProgress();
    }
}

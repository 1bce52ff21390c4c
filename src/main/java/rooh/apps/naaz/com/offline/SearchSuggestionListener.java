/*
 * Routes both search outcomes to an index lookup. A clicked suggestion's body is resolved with a
 * callback that selects that surah and hides search. A submitted query is resolved with a callback
 * that does nothing.
 */
package rooh.apps.naaz.com.offline;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class SearchSuggestionListener implements FloatingSearchView.OnSearchListener {
    final QuranActivity activity;

    SearchSuggestionListener(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
        SearchSuggestions.filterIndex(this.activity, searchSuggestion.getBody(), new SuggestionSelectedListener(this));
    }

    public void onSearchAction(String currentQuery) {
        SearchSuggestions.filterIndex(this.activity, currentQuery, new EmptySelectionListener(this));
    }
}

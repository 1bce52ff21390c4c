/*
 * Index callback passed when a typed query is submitted; it ignores the reported index, so
 * submitting on its own selects nothing.
 */
package rooh.apps.naaz.com.offline;

import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class EmptySelectionListener implements SearchSuggestions.IndexCallback {
    final SearchSuggestionListener owner;

    EmptySelectionListener(SearchSuggestionListener searchSuggestionListener) {
        this.owner = searchSuggestionListener;
    }

    @Override
    public void onIndexChanged(int index) {
    }
}

/*
 * Puts a selected first argument ahead by returning -1 for it, and returns 0 otherwise; selection
 * is the only thing compared.
 */
package rooh.apps.naaz.com.offline.search;

import java.util.Comparator;

class SuggestionComparator implements Comparator<SearchSuggestion> {
    final SuggestionFilter filter;
    SuggestionComparator(SuggestionFilter suggestionFilter) {
        this.filter = suggestionFilter;
    }

    @Override
    public int compare(SearchSuggestion searchSuggestion, SearchSuggestion searchSuggestion2) {
        if (searchSuggestion.isSelected()) {
            return -1;
        }
        return 0;
    }
}

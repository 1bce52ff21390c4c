/*
 * Android Filter that matches the shared suggestion list against a query on the Filter worker
 * thread and passes the matches to a callback when results are published. Matching ignores case
 * and strips apostrophes and hyphens from both sides, so "A'b-C" matches the query "abc". A null
 * or empty query returns every suggestion and ignores the cap.
 */
package rooh.apps.naaz.com.offline.search;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SuggestionFilter extends Filter {
    final SearchSuggestions.SuggestionsCallback listener;
    final int maxResults;

    SuggestionFilter(int maxResults, SearchSuggestions.SuggestionsCallback suggestionsCallback) {
        this.maxResults = maxResults;
        this.listener = suggestionsCallback;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        // Clearing selection first means the comparator returns 0 for every pair, so the stable
        // Collections.sort keeps list order.
        SearchSuggestions.clearSelection();
        ArrayList<SearchSuggestion> arrayList = new ArrayList<>();
        boolean showAll = charSequence == null || charSequence.length() == 0;
        for (SearchSuggestion searchSuggestion : SearchSuggestions.suggestions) {
            if (showAll) {
                arrayList.add(searchSuggestion);
            } else if (searchSuggestion.getBody().toLowerCase().replace("'", "").replace("-", "").contains(charSequence.toString().toLowerCase().replace("'", "").replace("-", ""))) {
                arrayList.add(searchSuggestion);
                // -1 disables the cap. For example, with a cap of 3 the loop stops at the third
                // match.
                if (this.maxResults != -1 && arrayList.size() == this.maxResults) {
                    break;
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        Collections.sort(arrayList, new SuggestionComparator(this));
        filterResults.values = arrayList;
        filterResults.count = arrayList.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        if (this.listener != null) {
            // The cast is unchecked; values always holds the ArrayList built in performFiltering.
            this.listener.onResults((List) filterResults.values);
        }
    }
}

/*
 * When the user clears the search query, replaces the suggestion list with the result of
 * SearchSuggestions.getAllSelected for this activity and the value 3.
 */
package rooh.apps.naaz.com.offline;

import com.arlib.floatingsearchview.FloatingSearchView;

import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class ClearSearchListener implements FloatingSearchView.OnClearSearchActionListener {
    final QuranActivity activity;

    ClearSearchListener(QuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearSearchClicked() {
        activity.searchView.swapSuggestions(SearchSuggestions.getAllSelected(activity, 3));
    }
}

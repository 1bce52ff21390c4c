/*
 * Index callback for a clicked suggestion: it selects the reported surah and then closes search.
 */
package rooh.apps.naaz.com.offline;

import android.os.Handler;

import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class SuggestionSelectedListener implements SearchSuggestions.IndexCallback {
    final SearchSuggestionListener owner;

    SuggestionSelectedListener(SearchSuggestionListener searchSuggestionListener) {
        this.owner = searchSuggestionListener;
    }

    @Override
    public void onIndexChanged(int surahNumber) {
        // Hiding is posted 50 ms later on this thread's looper, so selectSurah below runs first,
        // inside this call.
        new Handler().postDelayed(new HideSearchTask(this), 50);
        this.owner.activity.selectSurah(surahNumber);
    }
}

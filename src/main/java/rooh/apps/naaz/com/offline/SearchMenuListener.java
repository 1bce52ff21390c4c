package rooh.apps.naaz.com.offline;

import com.arlib.floatingsearchview.FloatingSearchView;

class SearchMenuListener implements FloatingSearchView.d {
    final QuranActivity activity;

    SearchMenuListener(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    /**
     * Any call closes the search view.
     */
    public void a() {
        this.activity.hideSearch();
    }
}

/*
 * Closes the search view when the home action of the floating search bar is clicked, by delegating
 * to the activity.
 */
package rooh.apps.naaz.com.offline;

import com.arlib.floatingsearchview.FloatingSearchView;

class SearchMenuListener implements FloatingSearchView.OnHomeActionClickListener {
    final QuranActivity activity;

    SearchMenuListener(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    public void onHomeClicked() {
        this.activity.hideSearch();
    }
}

package rooh.apps.naaz.com.offline;

import android.view.inputmethod.InputMethodManager;

import com.arlib.floatingsearchview.FloatingSearchView;

import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class SearchFocusListener implements FloatingSearchView.c {
    final QuranActivity activity;

    SearchFocusListener(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    /**
     * On focus, this requests the soft keyboard through the window token of view l. It then lists
     * the stored selections with argument 3.
     */
    public void a() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInputFromInputMethod(this.activity.searchView.l.getWindowToken(), 0);
        this.activity.searchView.a(SearchSuggestions.getAllSelected(this.activity, 3));
    }

    /**
     * Clears the bar title.
     */
    public void b() {
        this.activity.searchView.setSearchBarTitle("");
    }
}

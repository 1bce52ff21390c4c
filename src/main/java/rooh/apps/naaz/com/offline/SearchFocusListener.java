package rooh.apps.naaz.com.offline;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.arlib.floatingsearchview.FloatingSearchView;

import rooh.apps.naaz.com.offline.search.SearchSuggestions;

class SearchFocusListener implements FloatingSearchView.OnFocusChangeListener {
    final QuranActivity activity;

    SearchFocusListener(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    /**
     * On focus, this requests the soft keyboard through the search view's window token. It then
     * lists the stored selections with argument 3.
     */
    public void onFocus() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInputFromInputMethod(this.activity.searchView.getWindowToken(), 0);
        this.activity.searchView.swapSuggestions(SearchSuggestions.getAllSelected(this.activity, 3));
    }

    /**
     * Clears the bar title.
     */
    public void onFocusCleared() {
        this.activity.searchView.setSearchBarTitle("");
    }
}

/*
 * Closes the search view by following the owner chain to the activity; SuggestionSelectedListener
 * posts it shortly after a suggestion is chosen.
 */
package rooh.apps.naaz.com.offline;

class HideSearchTask implements Runnable {
    final SuggestionSelectedListener owner;

    HideSearchTask(SuggestionSelectedListener suggestionSelectedListener) {
        this.owner = suggestionSelectedListener;
    }

    public void run() {
        this.owner.owner.activity.hideSearch();
    }
}

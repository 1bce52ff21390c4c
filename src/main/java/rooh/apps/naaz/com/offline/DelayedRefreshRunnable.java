package rooh.apps.naaz.com.offline;

class DelayedRefreshRunnable implements Runnable {
    final SuggestionSelectedListener owner;

    DelayedRefreshRunnable(SuggestionSelectedListener suggestionSelectedListener) {
        this.owner = suggestionSelectedListener;
    }

    /**
     * Closes the search view. It runs 50 ms after a suggestion is picked.
     */
    public void run() {
        this.owner.owner.activity.hideSearch();
    }
}

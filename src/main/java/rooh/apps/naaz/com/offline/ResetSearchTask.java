/*
 * Unfocuses the search view, makes its background fully transparent and clears its query.
 * hideSearch posts this task so that it runs just after the hide animation starts.
 */
package rooh.apps.naaz.com.offline;

class ResetSearchTask implements Runnable {
    final QuranActivity activity;

    ResetSearchTask(QuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchView.setSearchFocused(false);
        activity.searchView.getBackground().setAlpha(0);
        activity.searchView.clearQuery();
    }
}

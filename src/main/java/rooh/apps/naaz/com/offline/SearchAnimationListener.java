/*
 * Tracks the search view's hide animation. It raises isSearchAnimating at the start, so Back won't
 * start the hide again, and at the end removes the view from layout and clears the flag.
 */
package rooh.apps.naaz.com.offline;

import android.view.View;
import android.view.animation.Animation;

class SearchAnimationListener implements Animation.AnimationListener {
    final QuranActivity activity;

    SearchAnimationListener(QuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isSearchAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.searchView.setVisibility(View.GONE);
        activity.isSearchAnimating = false;
    }
}

/*
 * Follows the search view's slide-in animation from SearchClickListener. The view is made visible
 * when the slide starts, so it can be seen while it moves, and it gets search focus once the slide
 * ends.
 */
package rooh.apps.naaz.com.offline;

import android.view.View;
import android.view.animation.Animation;

class SearchShowListener implements Animation.AnimationListener {
    final SearchClickListener owner;

    SearchShowListener(SearchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.activity.searchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity.searchView.setSearchFocused(true);
    }
}

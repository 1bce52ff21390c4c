package rooh.apps.naaz.com.offline;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

/**
 * Attached to the settings FAB. It slides the search view in.
 */
class SearchClickListener implements View.OnClickListener {
    final QuranActivity activity;

    SearchClickListener(QuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Slide the search view in along a curved path, then focus it.
        Animation translateAnimation = new CurvedTranslateAnimation(600, 0, 500, 0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        // 250 ms, linear. Halfway the offset is (450,125): from (600,500) through control (600,0)
        // to (0,0).
        translateAnimation.setDuration(250);
        // The transform is not kept after the end. The end offset is (0,0) anyway.
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new SearchShowListener(this));
        // Set the animation on the custom view.
        activity.searchView.startAnimation(translateAnimation);
    }
}

/*
 * Builds and configures the rating dialog on the UI thread with this activity's localized button
 * labels, then lets showIfNeeded decide whether it appears. Any exception is printed instead of
 * thrown, so a failure here doesn't crash the screen.
 */
package rooh.apps.naaz.com.offline;

import java.util.concurrent.TimeUnit;

import rooh.apps.naaz.com.offline.b.RatingDialogBuilder;
import rooh.apps.naaz.com.quran.offline.R;

class RatePromptTask implements Runnable {
    final ShowRatePromptTask owner;

    RatePromptTask(ShowRatePromptTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            RatingDialogBuilder ratingDialogBuilder = new RatingDialogBuilder(owner.activity);
            ratingDialogBuilder.setRatingThreshold(3);
            ratingDialogBuilder.setEmailAddress("feedback@mail.example");
            ratingDialogBuilder.setInterval(TimeUnit.SECONDS, 2L);
            ratingDialogBuilder.setMinLaunches(3);
            ratingDialogBuilder.setPositiveLabel(owner.activity.getString(R.string.rate));
            ratingDialogBuilder.setNegativeLabel(owner.activity.getString(R.string.never));
            ratingDialogBuilder.setNeutralLabel(owner.activity.getString(R.string.not_now));
            ratingDialogBuilder.setCancelable(false);
            ratingDialogBuilder.showIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

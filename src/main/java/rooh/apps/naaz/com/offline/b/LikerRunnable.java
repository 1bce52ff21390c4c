/*
 * Delayed task that simulates a tap on the liker view captured by showLikerAndRate, skipping the
 * tap when no view was captured.
 */
package rooh.apps.naaz.com.offline.b;

class LikerRunnable implements Runnable {
    final RatingDialog.RatingBuilder dialog;

    LikerRunnable(RatingDialog.RatingBuilder ratingBuilder) {
        this.dialog = ratingBuilder;
    }

    public void run() {
        if (RatingDialog.likerView != null) {
            RatingDialog.likerView.performClick();
        }
    }
}

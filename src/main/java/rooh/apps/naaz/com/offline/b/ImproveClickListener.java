/*
 * Positive answer to the follow-up feedback question after a low rating; it opens the submit
 * listener's feedback email chooser.
 */
package rooh.apps.naaz.com.offline.b;

import android.content.DialogInterface;

class ImproveClickListener implements DialogInterface.OnClickListener {
    final RatingDialog.RatingBuilder.RatingSubmitListener listener;

    ImproveClickListener(RatingDialog.RatingBuilder.RatingSubmitListener ratingSubmitListener) {
        this.listener = ratingSubmitListener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.listener.sendFeedbackEmail();
    }
}

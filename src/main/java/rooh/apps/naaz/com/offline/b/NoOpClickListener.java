/*
 * Handler for declining the feedback question; the click does nothing beyond the dialog's own
 * dismissal, so no email is offered.
 */
package rooh.apps.naaz.com.offline.b;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final RatingDialog.RatingBuilder.RatingSubmitListener listener;

    NoOpClickListener(RatingDialog.RatingBuilder.RatingSubmitListener ratingSubmitListener) {
        this.listener = ratingSubmitListener;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
    }
}

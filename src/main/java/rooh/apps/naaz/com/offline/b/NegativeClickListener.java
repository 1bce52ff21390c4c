/*
 * Negative button handler: it switches the stored show flag off, so shouldShowPrompt returns false
 * from then on.
 */
package rooh.apps.naaz.com.offline.b;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final RatingDialog.RatingBuilder dialog;

    NegativeClickListener(RatingDialog.RatingBuilder ratingBuilder) {
        this.dialog = ratingBuilder;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        new AppRaterPrefs(this.dialog.context).disablePrompt();
    }
}

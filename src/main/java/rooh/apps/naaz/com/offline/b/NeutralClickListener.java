/*
 * Neutral button handler: it logs a debug line and zeroes the launch counter, so the prompt waits
 * until the count again reaches minLaunches.
 */
package rooh.apps.naaz.com.offline.b;

import android.content.DialogInterface;
import android.util.Log;

class NeutralClickListener implements DialogInterface.OnClickListener {
    final RatingDialog.RatingBuilder dialog;

    NeutralClickListener(RatingDialog.RatingBuilder ratingBuilder) {
        this.dialog = ratingBuilder;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        Log.d("*** setNeutralButton", "*********************");
        new AppRaterPrefs(this.dialog.context).resetLaunches();
    }
}

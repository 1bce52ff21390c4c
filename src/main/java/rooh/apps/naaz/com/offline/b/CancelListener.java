/*
 * Registered together with the neutral button; when the rating dialog is cancelled, it logs a
 * debug line and zeroes the launch counter, as the neutral button does.
 */
package rooh.apps.naaz.com.offline.b;

import android.content.DialogInterface;
import android.util.Log;

class CancelListener implements DialogInterface.OnCancelListener {
    final RatingDialog.RatingBuilder dialog;

    CancelListener(RatingDialog.RatingBuilder ratingBuilder) {
        this.dialog = ratingBuilder;
    }

    public void onCancel(DialogInterface dialogInterface) {
        Log.d("*** setOnCancelListener", "+++++++++++++++++++++++++");
        new AppRaterPrefs(this.dialog.context).resetLaunches();
    }
}

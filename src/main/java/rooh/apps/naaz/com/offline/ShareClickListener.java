/*
 * Opens the system share chooser with a plain-text message: the app name as subject, the app's
 * store page link as text and the share string as chooser title. Exceptions are caught, so a
 * failed share leaves the screen unchanged.
 */
package rooh.apps.naaz.com.offline;

import android.content.Intent;
import android.view.View;

import rooh.apps.naaz.com.quran.offline.R;

class ShareClickListener implements View.OnClickListener {
    final QuranActivity activity;

    ShareClickListener(QuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=rooh.apps.naaz.com.quran.offline");
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));

        } catch (Exception e) {
        }
    }
}

/*
 * Toggles the stored shuffle setting on each click, then confirms the new state with a short toast
 * and tints the shuffle button white when on and gray when off.
 */
package rooh.apps.naaz.com.offline;

import android.view.View;
import android.widget.Toast;

import rooh.apps.naaz.com.quran.offline.R;

class ShuffleClickListener implements View.OnClickListener {
    final QuranActivity activity;

    ShuffleClickListener(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    public void onClick(View view) {
        // The saved value is the inverse of the current one, so the toast and tint below always
        // match what was stored.
        boolean shuffle = !Prefs.isShuffle();
        Prefs.saveShuffle(shuffle);
        if (shuffle) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.shuffle_on), Toast.LENGTH_SHORT).show();
            this.activity.shuffleButton.setColorFilter(QuranActivity.colorWhite);
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.shuffle_off), Toast.LENGTH_SHORT).show();
        this.activity.shuffleButton.setColorFilter(QuranActivity.colorGray);
    }
}

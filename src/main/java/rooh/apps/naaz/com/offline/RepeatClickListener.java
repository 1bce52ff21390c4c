/*
 * Toggles the stored repeat setting on each click, then confirms the new state with a short toast
 * and tints the repeat button white when on and gray when off.
 */
package rooh.apps.naaz.com.offline;

import android.view.View;
import android.widget.Toast;

import rooh.apps.naaz.com.quran.offline.R;

class RepeatClickListener implements View.OnClickListener {
    final QuranActivity activity;

    RepeatClickListener(QuranActivity quranActivity) {
        this.activity = quranActivity;
    }

    public void onClick(View view) {
        // The saved value is the inverse of the current one, so the toast and tint below always
        // match what was stored.
        boolean repeat = !Prefs.isRepeat();
        Prefs.saveRepeat(repeat);
        if (repeat) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.repeat_on), Toast.LENGTH_SHORT).show();
            this.activity.repeatButton.setColorFilter(QuranActivity.colorWhite);
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.repeat_off), Toast.LENGTH_SHORT).show();
        this.activity.repeatButton.setColorFilter(QuranActivity.colorGray);
    }
}

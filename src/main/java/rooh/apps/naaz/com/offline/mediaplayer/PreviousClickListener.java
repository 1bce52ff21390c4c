/*
 * Click handler that steps the controls' surah back by one and plays it, stopping at surah 1.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final PlaybackControls player;

    PreviousClickListener(PlaybackControls player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View button) {
        int surahNumber = Integer.parseInt(player.suraNumber);

        // Do not wrap around next/prev buttons.
        if (surahNumber == 1) {
            return;
        }

        int newIndex = surahNumber - 1;
        // Written before playSuraAt, e.g. "2" becomes "1"; parsing throws if suraNumber is null or
        // non-numeric.
        player.suraNumber = String.valueOf(newIndex);

        player.playSuraAt(newIndex);
    }
}

/*
 * Click handler that moves the controls' surah forward by one and plays it; the surah number is
 * kept as a decimal string on PlaybackControls.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final PlaybackControls player;

    NextClickListener(PlaybackControls player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View button) {
        // Throws NumberFormatException if suraNumber is null or not numeric.
        int surahNumber = Integer.parseInt(player.suraNumber);

        // Do not wrap around next/prev buttons.
        if (surahNumber == 114) {
            return;
        }

        int newIndex = surahNumber + 1;
        // Stored before playSuraAt so readers of suraNumber see the new surah, e.g. "7" becomes
        // "8".
        player.suraNumber = String.valueOf(newIndex);

        player.playSuraAt(newIndex);
    }
}

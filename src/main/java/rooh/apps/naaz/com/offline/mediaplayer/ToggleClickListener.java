/*
 * Play/pause click handler: flashes the download circle, asks the controls to start the playback
 * service, flips the playing flag and refreshes the surah's list row.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.os.Handler;
import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final PlaybackControls player;

    ToggleClickListener(PlaybackControls player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(View toggle) {
        // The Handler is bound to the click thread's looper, so the flash runs after onClick
        // returns.
        new Handler().post(new FlashHighlightTask(this));

        player.startPlaybackService();
        player.playing = !player.playing;

        int position = Integer.parseInt(player.suraNumber);
                // Surahs are 1-based and rows 0-based: surah "3" refreshes row 2.
                player.activity.adapter.notifyItemChanged(position - 1);
    }
}

/*
 * Completion callback for a MediaPlayer; each time the current track finishes, it asks the held
 * PlaybackController to play the next one.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final PlaybackController player;

    PlaybackCompletionListener(PlaybackController controller) {
        this.player = controller;

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.playNext();
    }
}

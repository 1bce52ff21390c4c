/*
 * On each MediaPlayer completion, this callback calls playNext on the PlaybackController it was
 * built with, so playback continues to the next track.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.media.MediaPlayer;

class PlaybackCompletionListenerC implements      MediaPlayer.OnCompletionListener {

    final PlaybackController player;

    PlaybackCompletionListenerC(PlaybackController controller) {
        this.player = controller;

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.playNext();
    }
}

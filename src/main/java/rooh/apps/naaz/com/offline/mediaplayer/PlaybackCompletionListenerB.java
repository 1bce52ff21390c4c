/*
 * MediaPlayer completion callback that calls playNext on its PlaybackController each time a track
 * finishes, moving playback on to the next track.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.media.MediaPlayer;

class PlaybackCompletionListenerB implements  MediaPlayer.OnCompletionListener {

        final PlaybackController player;

        PlaybackCompletionListenerB(PlaybackController controller) {
        this.player = controller;

        }

        @Override
        public void onCompletion(MediaPlayer mp) {
        player.playNext();
        }
}

/*
 * Runnable that posts a sticky PlaybackProgressEvent with the duration, current position and track
 * number, but only when the controller's MediaPlayer exists and is playing; otherwise it posts
 * nothing.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import org.greenrobot.eventbus.EventBus;

class ProgressUpdater implements Runnable{
    final PlaybackController player;

    ProgressUpdater(PlaybackController controller) {
        this.player = controller;
    }

    @Override
    public void run() {
        // Any exception thrown by the player calls is ignored.
        try {
            if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
                int progress = player.mediaPlayer.getCurrentPosition();
                EventBus.getDefault().postSticky(new PlaybackProgressEvent(player.mediaPlayer.getDuration(), progress, player.trackNumber));
            }
        }catch (Exception ignored){

        }
    }
}

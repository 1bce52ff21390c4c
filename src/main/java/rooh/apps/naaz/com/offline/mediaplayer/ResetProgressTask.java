/*
 * Runnable that sets the seek bar back to 0 and shows a zero duration in the start-time text; it
 * touches views, so it must run on the main thread.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

class ResetProgressTask implements Runnable {

    final PlaybackControls player;

    ResetProgressTask(PlaybackControls player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.seekBar.setProgress(0);
        player.startTimeText
                .setText(PlayerUtils.formatDuration(0L));
    }
}

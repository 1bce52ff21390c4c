/*
 * Runnable that zeroes the seek bar and start-time text, stops any animation on that text, and
 * shows the given title; it touches views, so it must run on the main thread.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

class ResetTimeAndTitleTask implements Runnable {

    final PlaybackControls player;
    final String title;

    ResetTimeAndTitleTask(PlaybackControls player, String title) {
        this.player = player;
        this.title = title;
    }

    @Override
    public void run() {
        player.seekBar.setProgress(0);
        player.startTimeText
                .setText(PlayerUtils.formatDuration(0L));
        player.startTimeText.clearAnimation();
        player.suraNameText.setText(title);
    }
}
